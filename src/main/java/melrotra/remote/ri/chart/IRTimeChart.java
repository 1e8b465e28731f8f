package melrotra.remote.ri.chart;

import java.rmi.RemoteException;

import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.shared.ITimeData;
import melrotra.remote.ri.chart.item.IRTimeItem;

/**
 * A chart of series of values in time
 */
public interface IRTimeChart extends IRChartWithAxes {

	/** The descriptions of the series */
	public ITimeData[] getData() throws ChartException, RemoteException;

	/** The series, giving their values */
	public IRTimeItem[] getItems() throws RemoteException;
}
