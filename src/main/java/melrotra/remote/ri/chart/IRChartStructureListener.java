package melrotra.remote.ri.chart;

import java.rmi.Remote;
import java.rmi.RemoteException;

import melrotra.item.events.chart.ChartStructureEvent;

/**
 * Is told, possibly from a server, when the structure of a chart changes
 */
public interface IRChartStructureListener extends Remote {
	public void chartStructureHasChanged(ChartStructureEvent event) throws RemoteException;
}
