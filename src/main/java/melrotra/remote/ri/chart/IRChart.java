package melrotra.remote.ri.chart;

import java.rmi.RemoteException;

import melrotra.item.type.ChartType;
import melrotra.remote.ri.IRProjectItem;

/**
 * A chart of a project
 */
public interface IRChart extends IRProjectItem {

	public ChartType getChartType() throws RemoteException;

	/** The listener is told each time the structure of the chart changes */
	public void addListener(IRChartStructureListener listener) throws RemoteException;

	public void removeListener(IRChartStructureListener listener) throws RemoteException;
}
