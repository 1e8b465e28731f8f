package melrotra.remote.ri.chart.item;

import java.rmi.Remote;
import java.rmi.RemoteException;

import melrotra.item.chart.data.NumericStepInterval;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.remote.ri.matrix.IRMatrix;

/**
 * A series of an XY chart. Its x values are either a numeric vector or a start and a step.
 */
public interface IRNumericXYItem extends Remote {

	public String getName() throws RemoteException;

	/** The numeric vector of the y values */
	public IRMatrix getY() throws RemoteException;

	/** The numeric vector of the x values, null if they are given by a step */
	public IRMatrix getX() throws RemoteException;

	/** The start and step of the x values, null if they are given by a vector */
	public NumericStepInterval getStep() throws RemoteException;

	public AxisData getAxisData() throws RemoteException;
}
