package melrotra.remote.ri.chart;

import java.rmi.RemoteException;

import melrotra.item.chart.data.shared.HighLowDataAbstract;
import melrotra.item.chart.specific.HighLowChartParams;
import melrotra.remote.ri.chart.item.IRHighLowItem;

/**
 * A chart of series of high, low, open, close and volume values in time
 */
public interface IRHighLowChart extends IRChartWithAxes {

	public HighLowChartParams getParams() throws RemoteException;

	/** The descriptions of the series */
	public HighLowDataAbstract[] getData() throws RemoteException;

	/** The series, giving their values */
	public IRHighLowItem[] getItems() throws RemoteException;
}
