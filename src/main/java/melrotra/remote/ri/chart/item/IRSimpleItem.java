package melrotra.remote.ri.chart.item;

import java.rmi.Remote;
import java.rmi.RemoteException;

import melrotra.item.chart.data.extract.AxisData;
import melrotra.remote.ri.matrix.IRMatrix;

/**
 * A series of a category chart
 */
public interface IRSimpleItem extends Remote {

	public String getSeriesName() throws RemoteException;

	/** The numeric vector of the values, one per category */
	public IRMatrix getValues() throws RemoteException;

	public AxisData getAxisData() throws RemoteException;
}
