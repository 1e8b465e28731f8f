package melrotra.gui.viewer.chart;

import melrotra.gui.IMessageView;
import melrotra.gui.viewer.chart.data.IDatasetAdapter;
import melrotra.item.chart.ChartException;
import melrotra.remote.ri.chart.IRChart;

import org.jfree.chart.JFreeChart;

/**
 * Builds the JFreeChart drawing of the charts of one type
 */
public interface IJFreeChartBuilder {

	/** The datasets reading the matrices of the chart; the errors met while reading go to the message view */
	public IDatasetAdapter[] createDataSet(IRChart chart, IMessageView messageView) throws ChartException;

	/** The drawing of the chart showing the datasets */
	public JFreeChart createChart(IRChart chart, IDatasetAdapter[] adapters) throws ChartException;
}
