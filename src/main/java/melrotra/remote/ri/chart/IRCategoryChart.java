package melrotra.remote.ri.chart;

import java.rmi.RemoteException;

import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.shared.ICategoryData;
import melrotra.item.chart.data.shared.SimpleData;
import melrotra.remote.ri.chart.item.IRCategoryItem;
import melrotra.remote.ri.chart.item.IRSimpleItem;

/**
 * A chart of series of values by category
 */
public interface IRCategoryChart extends IRChartWithAxes {

	/** The descriptions of the series */
	public SimpleData[] getData() throws ChartException, RemoteException;

	public ICategoryData getCategoryData() throws RemoteException;

	/** The series, giving their values */
	public IRSimpleItem[] getItems() throws RemoteException;

	/** The categories, giving their names */
	public IRCategoryItem getCategoryItem() throws RemoteException;
}
