package melrotra.remote.ri.chart;

import java.rmi.RemoteException;

import melrotra.item.chart.data.shared.IXYData;
import melrotra.remote.ri.chart.item.IRNumericXYItem;

/**
 * A chart of series of y values against numeric x values
 */
public interface IRChartXY extends IRChartWithAxes {

	/** The descriptions of the series */
	public IXYData[] getData() throws RemoteException;

	/** The series, giving their values */
	public IRNumericXYItem[] getItems() throws RemoteException;
}
