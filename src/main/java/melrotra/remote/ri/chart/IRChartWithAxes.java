package melrotra.remote.ri.chart;

import java.rmi.RemoteException;

import melrotra.item.chart.data.SeriesColors;
import melrotra.item.chart.data.TitleSet;

/**
 * A chart with x and y axes
 */
public interface IRChartWithAxes extends IRChart {

	public TitleSet getTitles() throws RemoteException;

	public SeriesColors getSeriesColors() throws RemoteException;
}
