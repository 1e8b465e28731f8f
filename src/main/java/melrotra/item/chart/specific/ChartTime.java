/*
 * Keeps the series of a time chart as TimeItem objects and picks the kind of item from the kind of
 * description: TimeItemByDates for series whose times come from a date vector, TimeItemByStep for
 * start and step series. getData maps each item back to a description with toData, and
 * getUsedItems has every item add the matrices it uses to one list.
 */
package melrotra.item.chart.specific;

import java.util.ArrayList;
import java.util.List;

import melrotra.item.Item;
import melrotra.item.NameAndPackage;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.ChartWithAxes;
import melrotra.item.chart.data.internal.TimeItem;
import melrotra.item.chart.data.internal.TimeItemByDates;
import melrotra.item.chart.data.internal.TimeItemByStep;
import melrotra.item.chart.data.shared.ITimeData;
import melrotra.item.chart.data.shared.TimeDataByMatrix;
import melrotra.item.chart.data.shared.TimeDataByStep;
import melrotra.item.project.Project;
import melrotra.item.type.ChartType;

/**
 * A chart of series of values in time
 */
public class ChartTime extends ChartWithAxes {
	private List<TimeItem> items = new ArrayList<TimeItem>();

	public ChartTime(NameAndPackage namePackage, Project project) {
		super(namePackage, project);
	}

	@Override
	public ChartType getChartType() {
		return ChartType.TIME;
	}

	/** Replaces the series; none is changed if one of their matrices is not in the project */
	public void setData(ITimeData[] data) throws ChartException {
		// Building into a new list and swapping it in at the end keeps the old series whenever a
		// constructor throws partway through.
		List<TimeItem> newItems = new ArrayList<TimeItem>();
		for (ITimeData timeData : data) {
			// Any description that is not read from a date vector is cast to TimeDataByStep.
			if (timeData instanceof TimeDataByMatrix) {
				newItems.add(new TimeItemByDates((TimeDataByMatrix) timeData, this));
			} else {
				newItems.add(new TimeItemByStep((TimeDataByStep) timeData, this));
			}
		}
		items = newItems;
	}

	public ITimeData[] getData() throws ChartException {
		ITimeData[] data = new ITimeData[items.size()];
		for (int i = 0; i < data.length; i++) {
			data[i] = items.get(i).toData();
		}
		return data;
	}

	public List<TimeItem> getItems() {
		return items;
	}

	@Override
	public List<Item> getUsedItems() {
		List<Item> matrices = new ArrayList<Item>();
		for (TimeItem item : items) {
			// The items append to one shared list rather than each returning its own list.
			item.addMatrices(matrices);
		}
		return matrices;
	}
}
