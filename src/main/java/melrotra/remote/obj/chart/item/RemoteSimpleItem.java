/*
 * Exposes one series of a category chart: its name and axis data as the item gives them, and its
 * values matrix as a remote matrix, which the local project looks up on every getValues call.
 */
package melrotra.remote.obj.chart.item;

import melrotra.client.LocalProject;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.item.chart.data.internal.SimpleItem;
import melrotra.remote.ri.chart.item.IRSimpleItem;
import melrotra.remote.ri.matrix.IRMatrix;

/**
 * Gives the GUI access to a series of a category chart
 */
public class RemoteSimpleItem implements IRSimpleItem {
	private SimpleItem item;
	private LocalProject localProject;

	public RemoteSimpleItem(SimpleItem item, LocalProject localProject) {
		this.item = item;
		this.localProject = localProject;
	}

	public String getSeriesName() {
		return item.getSeriesName();
	}

	public IRMatrix getValues() {
		return (IRMatrix) localProject.toRemote(item.getValues());
	}

	public AxisData getAxisData() {
		return item.getAxisData();
	}
}
