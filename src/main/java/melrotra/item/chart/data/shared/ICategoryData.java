package melrotra.item.chart.data.shared;

import java.io.Serializable;

/**
 * The categories (the x values) of a category chart
 */
public interface ICategoryData extends Serializable {
}
