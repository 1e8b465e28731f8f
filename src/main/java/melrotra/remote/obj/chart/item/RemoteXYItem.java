package melrotra.remote.obj.chart.item;

import melrotra.client.LocalProject;
import melrotra.item.chart.data.NumericStepInterval;
import melrotra.item.chart.data.internal.XYItem;
import melrotra.remote.ri.chart.item.IRNumericXYItem;

/**
 * Gives the GUI access to a series of an XY chart
 */
public class RemoteXYItem extends RemoteAxisSeriesItem<NumericStepInterval> implements IRNumericXYItem {

	public RemoteXYItem(XYItem item, LocalProject localProject) {
		super(item, localProject);
	}
}
