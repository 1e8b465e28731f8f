package melrotra.remote.obj.chart.item;

import melrotra.client.LocalProject;
import melrotra.item.chart.data.NumericStepInterval;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.item.chart.data.internal.XYItem;
import melrotra.item.chart.data.internal.XYItemByMatrix;
import melrotra.item.chart.data.internal.XYItemByStep;
import melrotra.remote.ri.chart.item.IRNumericXYItem;
import melrotra.remote.ri.matrix.IRMatrix;

/**
 * Gives the GUI access to a series of an XY chart
 */
public class RemoteXYItem implements IRNumericXYItem {
	private XYItem item;
	private LocalProject localProject;

	public RemoteXYItem(XYItem item, LocalProject localProject) {
		this.item = item;
		this.localProject = localProject;
	}

	public String getName() {
		return item.getName();
	}

	public IRMatrix getY() {
		return (IRMatrix) localProject.toRemote(item.getY());
	}

	public IRMatrix getX() {
		if (item instanceof XYItemByMatrix) {
			return (IRMatrix) localProject.toRemote(((XYItemByMatrix) item).getX());
		}
		return null;
	}

	public NumericStepInterval getStep() {
		if (item instanceof XYItemByStep) {
			return ((XYItemByStep) item).getStep();
		}
		return null;
	}

	public AxisData getAxisData() {
		return item.getAxisData();
	}
}
