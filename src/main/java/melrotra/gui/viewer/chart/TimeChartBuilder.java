/*
 * Turns the items of a time chart into JFreeChart datasets, and supplies the date axis and the bar
 * width for the shared XY chart building. createDataSet groups the items by their axis data, in
 * the order each group first appears, and gives each group one TimeDatasetAdapter. getAxisData
 * later reads that axis data back from those adapters.
 */
package melrotra.gui.viewer.chart;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import melrotra.gui.IMessageView;
import melrotra.gui.viewer.chart.data.IDatasetAdapter;
import melrotra.gui.viewer.chart.data.TimeDatasetAdapter;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.ri.chart.IRTimeChart;
import melrotra.remote.ri.chart.item.IRTimeItem;
import melrotra.remote.util.RemoteItemHelp;

import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.ValueAxis;

/**
 * Draws a time chart, with dates along the x axis
 */
public class TimeChartBuilder extends AxisXYChartBuilder {

	public TimeChartBuilder(IRProject project) {
		super(project);
	}

	public IDatasetAdapter[] createDataSet(IRChart chart, IMessageView messageView) throws ChartException {
		try {
			// Items with equal axis data share one adapter. For example, items A (d1), B (d2) and
			// C (d1) give two adapters: [A, C], then [B].
			Map<AxisData, List<IRTimeItem>> groups = new LinkedHashMap<AxisData, List<IRTimeItem>>();
			for (IRTimeItem item : ((IRTimeChart) chart).getItems()) {
				AxisData axisData = item.getAxisData();
				if (!groups.containsKey(axisData)) {
					groups.put(axisData, new ArrayList<IRTimeItem>());
				}
				groups.get(axisData).add(item);
			}
			List<IDatasetAdapter> adapters = new ArrayList<IDatasetAdapter>();
			for (Map.Entry<AxisData, List<IRTimeItem>> group : groups.entrySet()) {
				IRTimeItem[] items = group.getValue().toArray(new IRTimeItem[group.getValue().size()]);
				adapters.add(new TimeDatasetAdapter(items, getProject(), group.getKey(), messageView));
			}
			return adapters.toArray(new IDatasetAdapter[adapters.size()]);
		} catch (RemoteException e) {
			// A failed remote read of the items is rethrown as a ChartException that names the
			// chart.
			throw new ChartException("Reading the series of the chart " + RemoteItemHelp.getNamePackage(chart) + " got", e);
		}
	}

	@Override
	protected ValueAxis newDomainAxis(String label) {
		return new DateAxis(label);
	}

	/** One day */
	@Override
	protected double getDefaultBarWidth() {
		// 24 × 60 × 60 × 1000 = 86,400,000, because the x values of the time series are
		// milliseconds.
		return 24 * 60 * 60 * 1000;
	}

	@Override
	protected AxisData getAxisData(IDatasetAdapter adapter) {
		// Only a TimeDatasetAdapter fits here; any other adapter fails with a ClassCastException.
		return ((TimeDatasetAdapter) adapter).getAxisData();
	}
}
