package melrotra.remote.ri.chart.item;

import java.rmi.Remote;
import java.rmi.RemoteException;

import melrotra.item.chart.data.TimeStepInterval;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.remote.ri.matrix.IRMatrix;

/**
 * A series of a time chart. Its times are either a date vector or a start time and a step.
 */
public interface IRTimeItem extends Remote {

	public String getName() throws RemoteException;

	/** The numeric vector of the values */
	public IRMatrix getY() throws RemoteException;

	/** The date vector of the times, null if the times are given by a step */
	public IRMatrix getXDates() throws RemoteException;

	/** The start time and step of the times, null if they are given by a date vector */
	public TimeStepInterval getStep() throws RemoteException;

	public AxisData getAxisData() throws RemoteException;
}
