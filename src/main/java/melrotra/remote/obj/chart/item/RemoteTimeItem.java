package melrotra.remote.obj.chart.item;

import melrotra.client.LocalProject;
import melrotra.item.chart.data.TimeStepInterval;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.item.chart.data.internal.TimeItem;
import melrotra.item.chart.data.internal.TimeItemByDates;
import melrotra.item.chart.data.internal.TimeItemByStep;
import melrotra.remote.ri.chart.item.IRTimeItem;
import melrotra.remote.ri.matrix.IRMatrix;

/**
 * Gives the GUI access to a series of a time chart
 */
public class RemoteTimeItem implements IRTimeItem {
	private TimeItem item;
	private LocalProject localProject;

	public RemoteTimeItem(TimeItem item, LocalProject localProject) {
		this.item = item;
		this.localProject = localProject;
	}

	public String getName() {
		return item.getName();
	}

	public IRMatrix getY() {
		return (IRMatrix) localProject.toRemote(item.getY());
	}

	public IRMatrix getXDates() {
		if (item instanceof TimeItemByDates) {
			return (IRMatrix) localProject.toRemote(((TimeItemByDates) item).getX());
		}
		return null;
	}

	public TimeStepInterval getStep() {
		if (item instanceof TimeItemByStep) {
			return ((TimeItemByStep) item).getStep();
		}
		return null;
	}

	public AxisData getAxisData() {
		return item.getAxisData();
	}
}
