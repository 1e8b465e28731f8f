/*
 * Maps each kind of series drawing to a new JFreeChart renderer, with one method for category
 * plots and one for XY plots that pick the same drawing for each kind. Each call returns a fresh
 * renderer, so a plot can color the series of each renderer on its own. Any kind not listed falls
 * back to plain lines without shapes.
 */
package melrotra.gui.viewer.chart;

import melrotra.item.type.AxisChartItemType;

import org.jfree.chart.renderer.category.AreaRenderer;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.category.LineRenderer3D;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.chart.renderer.xy.StandardXYBarPainter;
import org.jfree.chart.renderer.xy.XYAreaRenderer;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLine3DRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;

/**
 * The JFreeChart renderers drawing the kinds of series of the charts with axes
 */
public class AxisRenderers {

	/** The renderer of the kind for a category plot */
	public static CategoryItemRenderer buildCategoryRenderer(AxisChartItemType type) {
		switch (type) {
		case LINE3D:
			return new LineRenderer3D();
		case BAR:
			BarRenderer barRenderer = new BarRenderer();
			// Bars get the flat painter and no shadow; the XY method below does the same, so both
			// plot types draw bars alike.
			barRenderer.setBarPainter(new StandardBarPainter());
			barRenderer.setShadowVisible(false);
			return barRenderer;
		case AREA:
			return new AreaRenderer();
		case SCATTERED:
			// The two flags are lines then shapes: scattered shows shapes only, scattered line
			// shows both, and the default shows lines only.
			return new LineAndShapeRenderer(false, true);
		case SCATTEREDLINE:
			return new LineAndShapeRenderer(true, true);
		default:
			return new LineAndShapeRenderer(true, false);
		}
	}

	/** The renderer of the kind for an XY plot; BAR needs an interval dataset */
	public static XYItemRenderer buildXYRenderer(AxisChartItemType type) {
		switch (type) {
		case LINE3D:
			return new XYLine3DRenderer();
		case BAR:
			XYBarRenderer barRenderer = new XYBarRenderer();
			barRenderer.setBarPainter(new StandardXYBarPainter());
			barRenderer.setShadowVisible(false);
			return barRenderer;
		case AREA:
			return new XYAreaRenderer();
		case SCATTERED:
			return new XYLineAndShapeRenderer(false, true);
		case SCATTEREDLINE:
			return new XYLineAndShapeRenderer(true, true);
		default:
			return new XYLineAndShapeRenderer(true, false);
		}
	}
}
