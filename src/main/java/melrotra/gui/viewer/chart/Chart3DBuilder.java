package melrotra.gui.viewer.chart;

import java.awt.Color;
import java.awt.Paint;
import java.rmi.RemoteException;

import melrotra.gui.IMessageView;
import melrotra.gui.viewer.chart.data.Chart3DDataAdapter;
import melrotra.gui.viewer.chart.data.IDatasetAdapter;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.Labels3D;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.ri.chart.IRChart3D;
import melrotra.remote.util.RemoteItemHelp;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.LogAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.PaintScale;
import org.jfree.chart.renderer.xy.XYBlockRenderer;
import org.jfree.chart.title.PaintScaleLegend;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleEdge;

/**
 * Draws a 3D chart as a map seen from above: a block per bin, colored from blue (low z) to red
 * (high z), with the color scale on the right. The colors follow log z when the chart asks for it
 * and all the z values are positive.
 */
public class Chart3DBuilder implements IJFreeChartBuilder {
	private IRProject project;

	/**
	 * @param project the project of the chart
	 */
	public Chart3DBuilder(IRProject project) {
		this.project = project;
	}

	public IDatasetAdapter[] createDataSet(IRChart chart, IMessageView messageView) throws ChartException {
		try {
			return new IDatasetAdapter[] { new Chart3DDataAdapter(((IRChart3D) chart).get3DData(), project) };
		} catch (RemoteException e) {
			throw new ChartException("Reading the data of the chart " + RemoteItemHelp.getNamePackage(chart) + " got", e);
		}
	}

	public JFreeChart createChart(IRChart chart, IDatasetAdapter[] adapters) throws ChartException {
		IRChart3D chart3D = (IRChart3D) chart;
		Chart3DDataAdapter dataset = (Chart3DDataAdapter) adapters[0];
		try {
			Labels3D labels = chart3D.getLabels();
			double zMin = dataset.zMin();
			double zMax = dataset.zMax();
			boolean log = chart3D.isLogZScaling() && zMin > 0;
			ColorScale scale = new ColorScale(zMin, zMax, log);
			XYBlockRenderer renderer = new XYBlockRenderer();
			renderer.setBlockWidth(dataset.xStep());
			renderer.setBlockHeight(dataset.yStep());
			renderer.setBlockAnchor(RectangleAnchor.BOTTOM_LEFT);
			renderer.setPaintScale(scale);
			NumberAxis xAxis = new NumberAxis(labels.getXLabel());
			xAxis.setAutoRangeIncludesZero(false);
			NumberAxis yAxis = new NumberAxis(labels.getYLabel());
			yAxis.setAutoRangeIncludesZero(false);
			XYPlot plot = new XYPlot(dataset, xAxis, yAxis, renderer);
			JFreeChart jfreeChart = new JFreeChart(RemoteItemHelp.getNamePackage(chart), JFreeChart.DEFAULT_TITLE_FONT, plot, false);
			ValueAxis zAxis = log ? new LogAxis(labels.getZLabel()) : new NumberAxis(labels.getZLabel());
			zAxis.setRange(scale.getLowerBound(), scale.getUpperBound());
			PaintScaleLegend legend = new PaintScaleLegend(scale, zAxis);
			legend.setPosition(RectangleEdge.RIGHT);
			legend.setMargin(4, 4, 40, 4);
			jfreeChart.addSubtitle(legend);
			return jfreeChart;
		} catch (RemoteException e) {
			throw new ChartException("Drawing the chart " + RemoteItemHelp.getNamePackage(chart) + " got", e);
		}
	}

	/**
	 * Colors from blue at the lower bound to red at the upper bound, linearly in z or in log z
	 */
	private static class ColorScale implements PaintScale {
		private double lower;
		private double upper;
		private boolean log;

		ColorScale(double lower, double upper, boolean log) {
			this.lower = lower;
			// a flat matrix still needs a range
			this.upper = upper > lower ? upper : lower + 1;
			this.log = log;
		}

		public double getLowerBound() {
			return lower;
		}

		public double getUpperBound() {
			return upper;
		}

		public Paint getPaint(double value) {
			double position;
			if (log) {
				position = (Math.log(value) - Math.log(lower)) / (Math.log(upper) - Math.log(lower));
			} else {
				position = (value - lower) / (upper - lower);
			}
			position = Double.isNaN(position) ? 0 : Math.max(0, Math.min(1, position));
			return Color.getHSBColor((float) (1 - position) * 0.66f, 1f, 1f);
		}
	}
}
