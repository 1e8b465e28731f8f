package melrotra.item.chart.data.internal;

import java.util.List;

import melrotra.item.Item;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.TimeStepInterval;
import melrotra.item.chart.data.shared.HighLowDataByStep;
import melrotra.item.chart.specific.HighLowChart;
import melrotra.item.matrix.Matrix;
import melrotra.item.type.HighLowChartItemType;

/**
 * A series of a high low chart, bound to the matrices of its values, whose times are a start time
 * and a step
 */
public class HighLowItemByStep {
	private String name;
	private TimeStepInterval step;
	private Matrix high, low, open, close, volume;
	private HighLowChartItemType type;

	/**
	 * @throws ChartException if a matrix is not in the project of the chart
	 */
	public HighLowItemByStep(HighLowDataByStep data, HighLowChart chart) throws ChartException {
		this.name = data.getName();
		this.step = data.getStep();
		this.high = chart.findMatrix(data.getHighNamePackage());
		this.low = chart.findMatrix(data.getLowNamePackage());
		this.open = chart.findMatrix(data.getOpenNamePackage());
		this.close = chart.findMatrix(data.getCloseNamePackage());
		this.volume = chart.findMatrix(data.getVolumeNamePackage());
		this.type = data.getType();
	}

	public String getName() {
		return name;
	}

	public TimeStepInterval getStep() {
		return step;
	}

	public Matrix getHigh() {
		return high;
	}

	public Matrix getLow() {
		return low;
	}

	public Matrix getOpen() {
		return open;
	}

	public Matrix getClose() {
		return close;
	}

	public Matrix getVolume() {
		return volume;
	}

	public HighLowChartItemType getType() {
		return type;
	}

	/** Adds the matrices the series reads to the list */
	public void addMatrices(List<Item> matrices) {
		for (Matrix matrix : new Matrix[] { high, low, open, close, volume }) {
			if (!matrices.contains(matrix)) {
				matrices.add(matrix);
			}
		}
	}

	/** The description of the series, with the current names of its matrices */
	public HighLowDataByStep toData() {
		return new HighLowDataByStep(name, step, high.getNamePackage(), low.getNamePackage(), open.getNamePackage(), close.getNamePackage(), volume
				.getNamePackage(), type);
	}
}
