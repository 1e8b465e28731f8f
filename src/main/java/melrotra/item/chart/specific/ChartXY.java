/*
 * Keeps the series of an XY chart as XYItem objects and picks the item class from the description:
 * XYItemByMatrix when x is read from a numeric vector, XYItemByStep when x is a start and a step.
 * getData turns each item back into an IXYData with toData, and getUsedItems collects the matrices
 * that all the items add to one list.
 */
package melrotra.item.chart.specific;

import java.util.ArrayList;
import java.util.List;

import melrotra.item.Item;
import melrotra.item.NameAndPackage;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.ChartWithAxes;
import melrotra.item.chart.data.internal.XYItem;
import melrotra.item.chart.data.internal.XYItemByMatrix;
import melrotra.item.chart.data.internal.XYItemByStep;
import melrotra.item.chart.data.shared.IXYData;
import melrotra.item.chart.data.shared.NumericXYDataByMatrix;
import melrotra.item.chart.data.shared.NumericXYDataByStep;
import melrotra.item.project.Project;
import melrotra.item.type.ChartType;

/**
 * A chart of series of y values against numeric x values
 */
public class ChartXY extends ChartWithAxes {
	private List<XYItem> items = new ArrayList<XYItem>();

	public ChartXY(NameAndPackage namePackage, Project project) {
		super(namePackage, project);
	}

	@Override
	public ChartType getChartType() {
		return ChartType.XY;
	}

	/** Replaces the series; none is changed if one of their matrices is not in the project */
	public void setData(IXYData[] data) throws ChartException {
		// The new list replaces the old one only after every item is built, so a failure partway
		// through keeps the earlier series.
		List<XYItem> newItems = new ArrayList<XYItem>();
		for (IXYData xyData : data) {
			// Any description other than NumericXYDataByMatrix is cast to NumericXYDataByStep.
			if (xyData instanceof NumericXYDataByMatrix) {
				newItems.add(new XYItemByMatrix((NumericXYDataByMatrix) xyData, this));
			} else {
				newItems.add(new XYItemByStep((NumericXYDataByStep) xyData, this));
			}
		}
		items = newItems;
	}

	public IXYData[] getData() {
		IXYData[] data = new IXYData[items.size()];
		for (int i = 0; i < data.length; i++) {
			data[i] = items.get(i).toData();
		}
		return data;
	}

	public List<XYItem> getItems() {
		return items;
	}

	@Override
	public List<Item> getUsedItems() {
		List<Item> matrices = new ArrayList<Item>();
		for (XYItem item : items) {
			// Each item appends its own matrices to the shared list.
			item.addMatrices(matrices);
		}
		return matrices;
	}
}
