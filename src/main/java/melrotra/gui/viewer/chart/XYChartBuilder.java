/*
 * Turns the items of an XY chart into JFreeChart datasets, and supplies the numeric x axis and the
 * bar width for the shared XY chart building. createDataSet groups the items by their axis data,
 * keeping the order in which each group first appears, and builds one XYDataDatasetAdapter per
 * group. getAxisData reads that axis data back from those adapters.
 */
package melrotra.gui.viewer.chart;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import melrotra.gui.IMessageView;
import melrotra.gui.viewer.chart.data.IDatasetAdapter;
import melrotra.gui.viewer.chart.data.XYDataDatasetAdapter;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.ri.chart.IRChartXY;
import melrotra.remote.ri.chart.item.IRNumericXYItem;
import melrotra.remote.util.RemoteItemHelp;

import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;

/**
 * Draws an XY chart, with numbers along the x axis
 */
public class XYChartBuilder extends AxisXYChartBuilder {

	public XYChartBuilder(IRProject project) {
		super(project);
	}

	public IDatasetAdapter[] createDataSet(IRChart chart, IMessageView messageView) throws ChartException {
		try {
			// Items whose axis data are equal, as equals and hashCode judge them, go into one
			// group. The LinkedHashMap keeps the groups in first-seen order, so the adapters come
			// out in that order.
			Map<AxisData, List<IRNumericXYItem>> groups = new LinkedHashMap<AxisData, List<IRNumericXYItem>>();
			for (IRNumericXYItem item : ((IRChartXY) chart).getItems()) {
				AxisData axisData = item.getAxisData();
				if (!groups.containsKey(axisData)) {
					groups.put(axisData, new ArrayList<IRNumericXYItem>());
				}
				groups.get(axisData).add(item);
			}
			List<IDatasetAdapter> adapters = new ArrayList<IDatasetAdapter>();
			for (Map.Entry<AxisData, List<IRNumericXYItem>> group : groups.entrySet()) {
				IRNumericXYItem[] items = group.getValue().toArray(new IRNumericXYItem[group.getValue().size()]);
				adapters.add(new XYDataDatasetAdapter(items, getProject(), group.getKey(), messageView));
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
		NumberAxis axis = new NumberAxis(label);
		// Lets the auto range fit the data instead of stretching down to zero. For example, x
		// values from 1000 to 1010 keep a narrow range rather than spanning 0 to 1010.
		axis.setAutoRangeIncludesZero(false);
		return axis;
	}

	@Override
	protected double getDefaultBarWidth() {
		// One unit of the x values.
		return 1;
	}

	@Override
	protected AxisData getAxisData(IDatasetAdapter adapter) {
		// The cast only fits the XYDataDatasetAdapter instances that createDataSet built; any
		// other adapter fails with a ClassCastException.
		return ((XYDataDatasetAdapter) adapter).getAxisData();
	}
}
