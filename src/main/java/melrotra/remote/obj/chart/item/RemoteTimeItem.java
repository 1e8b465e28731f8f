package melrotra.remote.obj.chart.item;

import melrotra.client.LocalProject;
import melrotra.item.chart.data.TimeStepInterval;
import melrotra.item.chart.data.internal.TimeItem;
import melrotra.remote.ri.chart.item.IRTimeItem;
import melrotra.remote.ri.matrix.IRMatrix;

/**
 * Gives the GUI access to a series of a time chart
 */
public class RemoteTimeItem extends RemoteAxisSeriesItem<TimeStepInterval> implements IRTimeItem {

	public RemoteTimeItem(TimeItem item, LocalProject localProject) {
		super(item, localProject);
	}

	public IRMatrix getXDates() {
		return getX();
	}
}
