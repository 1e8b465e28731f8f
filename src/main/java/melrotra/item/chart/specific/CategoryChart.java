/*
 * Holds the series of a category chart as SimpleItem objects built from SimpleData descriptions,
 * plus one category description kept as a CategoryItemByPrefix. setData turns descriptions into
 * items and getData turns each item back into a description with toData, so callers exchange plain
 * descriptions while the chart keeps its bound items. getUsedItems reports the value matrices that
 * the series point to.
 */
package melrotra.item.chart.specific;

import java.util.ArrayList;
import java.util.List;

import melrotra.item.Item;
import melrotra.item.NameAndPackage;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.ChartWithAxes;
import melrotra.item.chart.data.internal.CategoryItem;
import melrotra.item.chart.data.internal.CategoryItemByPrefix;
import melrotra.item.chart.data.internal.SimpleItem;
import melrotra.item.chart.data.shared.CategoryDataByPrefix;
import melrotra.item.chart.data.shared.ICategoryData;
import melrotra.item.chart.data.shared.SimpleData;
import melrotra.item.project.Project;
import melrotra.item.type.ChartType;

/**
 * A chart of series of values by category, e.g. bars side by side
 */
public class CategoryChart extends ChartWithAxes {
	private List<SimpleItem> items = new ArrayList<SimpleItem>();
	/**
	 * Starts with a prefix category so that getCategoryData has an item to convert even before
	 * setCategoryData is called.
	 */
	private CategoryItem categoryItem = new CategoryItemByPrefix(new CategoryDataByPrefix("", 0));

	public CategoryChart(NameAndPackage namePackage, Project project) {
		super(namePackage, project);
	}

	@Override
	public ChartType getChartType() {
		return ChartType.CATEGORY;
	}

	/** Replaces the series; none is changed if one of their matrices is not in the project */
	public void setData(SimpleData[] data) throws ChartException {
		// The items are built in a separate list and assigned only after the loop, so a
		// ChartException from any SimpleItem constructor leaves the old list in place.
		List<SimpleItem> newItems = new ArrayList<SimpleItem>();
		for (SimpleData simpleData : data) {
			newItems.add(new SimpleItem(simpleData, this));
		}
		items = newItems;
	}

	public SimpleData[] getData() throws ChartException {
		SimpleData[] data = new SimpleData[items.size()];
		for (int i = 0; i < data.length; i++) {
			data[i] = items.get(i).toData();
		}
		return data;
	}

	public List<SimpleItem> getItems() {
		return items;
	}

	public void setCategoryData(ICategoryData data) throws ChartException {
		// Only prefix categories are accepted; any other ICategoryData, and also null because
		// instanceof is false for it, raises ChartException and keeps the current category.
		if (!(data instanceof CategoryDataByPrefix)) {
			throw new ChartException("The categories " + data + " are not known");
		}
		categoryItem = new CategoryItemByPrefix((CategoryDataByPrefix) data);
	}

	public ICategoryData getCategoryData() {
		return categoryItem.toData();
	}

	public CategoryItem getCategoryItem() {
		return categoryItem;
	}

	@Override
	public List<Item> getUsedItems() {
		List<Item> matrices = new ArrayList<Item>();
		for (SimpleItem item : items) {
			// A values matrix shared by several series is listed once, going by Item equality.
			if (!matrices.contains(item.getValues())) {
				matrices.add(item.getValues());
			}
		}
		return matrices;
	}
}
