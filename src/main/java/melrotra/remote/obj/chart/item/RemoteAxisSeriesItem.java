package melrotra.remote.obj.chart.item;

import melrotra.client.LocalProject;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.item.chart.data.internal.AxisSeriesItem;
import melrotra.remote.ri.matrix.IRMatrix;

/**
 * Gives the GUI access to a series of a time or XY chart
 * 
 * @param <S> the start and step of the x values
 */
public abstract class RemoteAxisSeriesItem<S> {
	private AxisSeriesItem<?, S> item;
	private LocalProject localProject;

	protected RemoteAxisSeriesItem(AxisSeriesItem<?, S> item, LocalProject localProject) {
		this.item = item;
		this.localProject = localProject;
	}

	public String getName() {
		return item.getName();
	}

	public IRMatrix getY() {
		return (IRMatrix) localProject.toRemote(item.getY());
	}

	/** The vector of the x values, null if they are given by a step */
	public IRMatrix getX() {
		if (item.getX() != null) {
			return (IRMatrix) localProject.toRemote(item.getX());
		}
		return null;
	}

	public S getStep() {
		return item.getStep();
	}

	public AxisData getAxisData() {
		return item.getAxisData();
	}
}
