/*
 * Wraps a CategoryDataByPrefix as a CategoryItem and passes each label request to it unchanged.
 */
package melrotra.item.chart.data.internal;

import melrotra.item.chart.data.shared.CategoryDataByPrefix;
import melrotra.item.chart.data.shared.ICategoryData;

/**
 * Categories named by a prefix and their index
 */
public class CategoryItemByPrefix implements CategoryItem {
	private CategoryDataByPrefix data;

	public CategoryItemByPrefix(CategoryDataByPrefix data) {
		this.data = data;
	}

	public String buildLabel(int index) {
		return data.buildLabel(index);
	}

	public ICategoryData toData() {
		// The wrapped object itself is returned rather than a copy, so this item and its data
		// share one instance.
		return data;
	}
}
