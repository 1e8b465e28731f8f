/*
 * Base remote object for charts. It keeps the local project, which turns matrices into remote
 * objects, and it relays chart structure events to GUI listeners. It is registered with the chart
 * only while it holds at least one listener: it registers on the first add and unregisters once
 * the last one is removed. On each change it calls every listener on a snapshot of the list; a
 * RemoteException from one listener is logged, and the rest are still called.
 */
package melrotra.remote.obj.chart;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import melrotra.client.LocalProject;
import melrotra.item.chart.Chart;
import melrotra.item.events.chart.ChartStructureEvent;
import melrotra.item.events.chart.IChartStructureListener;
import melrotra.item.matrix.Matrix;
import melrotra.item.type.ChartType;
import melrotra.remote.obj.RemoteItem;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.ri.chart.IRChartStructureListener;
import melrotra.remote.ri.matrix.IRMatrix;

/**
 * Gives the GUI access to a chart of a project. It listens to the chart while it has listeners
 * and passes the changes on to them.
 */
public class RemoteChart extends RemoteItem implements IRChart, IChartStructureListener {
	private static Logger log = Logger.getLogger("RemoteChart");
	private LocalProject localProject;
	/**
	 * Guarded by this object's lock, which the add and remove methods take and the snapshot in
	 * chartStructureHasChanged takes too.
	 */
	private List<IRChartStructureListener> listeners = new ArrayList<IRChartStructureListener>();

	public RemoteChart(Chart chart, LocalProject localProject) {
		super(chart, localProject.getProject());
		this.localProject = localProject;
	}

	protected Chart getChart() {
		return (Chart) getItem();
	}

	protected LocalProject getLocalProject() {
		return localProject;
	}

	/** The remote object of a matrix of the chart, null for null */
	protected IRMatrix toRemote(Matrix matrix) {
		return matrix == null ? null : (IRMatrix) localProject.toRemote(matrix);
	}

	public ChartType getChartType() {
		return getChart().getChartType();
	}

	public synchronized void addListener(IRChartStructureListener listener) {
		if (listeners.isEmpty()) {
			getChart().addListener(this);
		}
		listeners.add(listener);
	}

	public synchronized void removeListener(IRChartStructureListener listener) {
		listeners.remove(listener);
		if (listeners.isEmpty()) {
			getChart().removeListener(this);
		}
	}

	public void chartStructureHasChanged(ChartStructureEvent event) {
		List<IRChartStructureListener> copy;
		// The copy is made under the lock, but the remote calls are made outside it. So a slow
		// listener does not hold the lock, and a listener can add or remove listeners during the
		// loop.
		synchronized (this) {
			copy = new ArrayList<IRChartStructureListener>(listeners);
		}
		for (IRChartStructureListener listener : copy) {
			try {
				listener.chartStructureHasChanged(event);
			} catch (RemoteException e) {
				log.log(Level.WARNING, "Telling a listener that the chart " + event.getNamePackage() + " changed got", e);
			}
		}
	}
}
