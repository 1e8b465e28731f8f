/*
 * Keeps the series of a high low chart as HighLowItemByStep objects, together with the chart's
 * display settings. setData builds the items from the descriptions, getData turns them back with
 * toData, and getUsedItems gathers the matrices that each item adds.
 */
package melrotra.item.chart.specific;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import melrotra.item.Item;
import melrotra.item.NameAndPackage;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.ChartWithAxes;
import melrotra.item.chart.data.internal.HighLowItemByStep;
import melrotra.item.chart.data.shared.HighLowDataAbstract;
import melrotra.item.chart.data.shared.HighLowDataByStep;
import melrotra.item.project.Project;
import melrotra.item.type.AxisShared;
import melrotra.item.type.ChartType;

/**
 * A chart of series of high, low, open, close and volume values in time, e.g. candles
 */
public class HighLowChart extends ChartWithAxes {
	private List<HighLowItemByStep> items = new ArrayList<HighLowItemByStep>();
	/**
	 * The constructor order of HighLowChartParams is shared axis, volume, down and up color, so by
	 * default the plots share the time axis, the volume is gray, falling candles are green and
	 * rising ones red.
	 */
	private HighLowChartParams params = new HighLowChartParams(AxisShared.TIME, Color.GRAY, Color.GREEN, Color.RED);

	public HighLowChart(NameAndPackage namePackage, Project project) {
		super(namePackage, project);
	}

	@Override
	public ChartType getChartType() {
		return ChartType.HIGHLOW;
	}

	/** Replaces the series; none is changed if one of their matrices is not in the project */
	public void setData(HighLowDataAbstract[] data) throws ChartException {
		// The items are assigned only after the loop finishes, so a ChartException from any item
		// leaves the previous series.
		List<HighLowItemByStep> newItems = new ArrayList<HighLowItemByStep>();
		for (HighLowDataAbstract highLowData : data) {
			// Only step-based series are handled: every description is cast to HighLowDataByStep.
			newItems.add(new HighLowItemByStep((HighLowDataByStep) highLowData, this));
		}
		items = newItems;
	}

	public HighLowDataAbstract[] getData() {
		HighLowDataAbstract[] data = new HighLowDataAbstract[items.size()];
		for (int i = 0; i < data.length; i++) {
			data[i] = items.get(i).toData();
		}
		return data;
	}

	public List<HighLowItemByStep> getItems() {
		return items;
	}

	public HighLowChartParams getParams() {
		return params;
	}

	public void setParams(HighLowChartParams params) {
		// The settings are stored as given, with no check.
		this.params = params;
	}

	@Override
	public List<Item> getUsedItems() {
		List<Item> matrices = new ArrayList<Item>();
		for (HighLowItemByStep item : items) {
			item.addMatrices(matrices);
		}
		return matrices;
	}
}
