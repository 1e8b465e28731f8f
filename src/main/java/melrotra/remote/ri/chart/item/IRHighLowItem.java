package melrotra.remote.ri.chart.item;

import java.rmi.Remote;
import java.rmi.RemoteException;

import melrotra.item.chart.data.TimeStepInterval;
import melrotra.item.type.HighLowChartItemType;
import melrotra.remote.ri.matrix.IRMatrix;

/**
 * A series of a high low chart, its times given by a start time and a step
 */
public interface IRHighLowItem extends Remote {

	public String getName() throws RemoteException;

	public TimeStepInterval getStep() throws RemoteException;

	public IRMatrix getHigh() throws RemoteException;

	public IRMatrix getLow() throws RemoteException;

	public IRMatrix getOpen() throws RemoteException;

	public IRMatrix getClose() throws RemoteException;

	public IRMatrix getVolume() throws RemoteException;

	public HighLowChartItemType getType() throws RemoteException;
}
