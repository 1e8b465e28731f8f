package melrotra.gui.viewer.chart.data;

import org.jfree.data.general.Dataset;

/**
 * A JFreeChart dataset reading the matrices of a chart and following their changes
 */
public interface IDatasetAdapter extends Dataset {

	/** Stops following the matrices, before the adapter is dropped */
	public void cleanup();
}
