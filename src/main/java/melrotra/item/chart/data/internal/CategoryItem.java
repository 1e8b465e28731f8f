package melrotra.item.chart.data.internal;

import melrotra.item.chart.data.shared.ICategoryData;

/**
 * The categories of a category chart
 */
public interface CategoryItem {

	/** The name of the category of this index */
	public String buildLabel(int index);

	public ICategoryData toData();
}
