package melrotra.item.chart.data.internal;

import java.util.List;

import melrotra.item.Item;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.item.chart.data.shared.ITimeData;
import melrotra.item.matrix.Matrix;

/**
 * A series of a time chart, bound to the matrix of its values; the subclasses give its times
 */
public abstract class TimeItem {
	private String name;
	private Matrix y;
	private AxisData axisData;

	protected TimeItem(String name, Matrix y, AxisData axisData) {
		this.name = name;
		this.y = y;
		this.axisData = axisData;
	}

	public String getName() {
		return name;
	}

	public Matrix getY() {
		return y;
	}

	public AxisData getAxisData() {
		return axisData;
	}

	/** Adds the matrices the series reads to the list */
	public abstract void addMatrices(List<Item> matrices);

	/** The description of the series, with the current names of its matrices */
	public abstract ITimeData toData() throws ChartException;
}
