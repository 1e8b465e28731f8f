/*
 * Exposes one high low series: its name, time step and drawing type as the item gives them, and
 * its high, low, open, close and volume matrices as the remote objects the local project makes for
 * them.
 */
package melrotra.remote.obj.chart.item;

import melrotra.client.LocalProject;
import melrotra.item.chart.data.TimeStepInterval;
import melrotra.item.chart.data.internal.HighLowItemByStep;
import melrotra.item.matrix.Matrix;
import melrotra.item.type.HighLowChartItemType;
import melrotra.remote.ri.chart.item.IRHighLowItem;
import melrotra.remote.ri.matrix.IRMatrix;

/**
 * Gives the GUI access to a series of a high low chart
 */
public class RemoteHighLowItem implements IRHighLowItem {
	private HighLowItemByStep item;
	private LocalProject localProject;

	public RemoteHighLowItem(HighLowItemByStep item, LocalProject localProject) {
		this.item = item;
		this.localProject = localProject;
	}

	/**
	 * Shared by the five matrix getters. The cast relies on the local project turning a Matrix
	 * into an IRMatrix.
	 */
	private IRMatrix toRemote(Matrix matrix) {
		return (IRMatrix) localProject.toRemote(matrix);
	}

	public String getName() {
		return item.getName();
	}

	public TimeStepInterval getStep() {
		return item.getStep();
	}

	public IRMatrix getHigh() {
		return toRemote(item.getHigh());
	}

	public IRMatrix getLow() {
		return toRemote(item.getLow());
	}

	public IRMatrix getOpen() {
		return toRemote(item.getOpen());
	}

	public IRMatrix getClose() {
		return toRemote(item.getClose());
	}

	public IRMatrix getVolume() {
		return toRemote(item.getVolume());
	}

	public HighLowChartItemType getType() {
		return item.getType();
	}
}
