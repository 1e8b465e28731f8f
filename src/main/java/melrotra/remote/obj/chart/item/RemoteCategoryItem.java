/*
 * Gives the GUI the labels of a category chart's categories.
 */
package melrotra.remote.obj.chart.item;

import melrotra.client.LocalProject;
import melrotra.item.chart.data.internal.CategoryItem;
import melrotra.remote.ri.chart.item.IRCategoryItem;

/**
 * Gives the GUI access to the categories of a category chart
 */
public class RemoteCategoryItem implements IRCategoryItem {
	private CategoryItem item;

	public RemoteCategoryItem(CategoryItem item, LocalProject localProject) {
		this.item = item;
	}

	/**
	 * Asks the item for the label of each index from 0 up to count minus 1. For example, count 3
	 * gives the labels for indexes 0, 1 and 2, and count 0 gives an empty array.
	 */
	public String[] buildLabels(int count) {
		String[] labels = new String[count];
		for (int i = 0; i < count; i++) {
			labels[i] = item.buildLabel(i);
		}
		return labels;
	}
}
