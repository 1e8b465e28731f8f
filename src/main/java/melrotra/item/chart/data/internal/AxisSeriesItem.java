package melrotra.item.chart.data.internal;

import java.util.List;

import melrotra.item.Item;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.item.matrix.Matrix;

/**
 * A series of a time or XY chart, bound to the matrix of its y values; its x values are read from a
 * vector or are a start and a step
 * 
 * @param <D> the description of the series
 * @param <S> the start and step of the x values
 */
public abstract class AxisSeriesItem<D, S> {
	private String name;
	private Matrix y;
	private Matrix x;
	private S step;
	private AxisData axisData;

	/**
	 * @param x the vector of the x values, null if they are given by the step
	 * @param step the start and step of the x values, null if they are read from x
	 */
	protected AxisSeriesItem(String name, Matrix y, Matrix x, S step, AxisData axisData) {
		this.name = name;
		this.y = y;
		this.x = x;
		this.step = step;
		this.axisData = axisData;
	}

	public String getName() {
		return name;
	}

	public Matrix getY() {
		return y;
	}

	/** The vector of the x values, null if they are given by a step */
	public Matrix getX() {
		return x;
	}

	/** The start and step of the x values, null if they are read from a vector */
	public S getStep() {
		return step;
	}

	public AxisData getAxisData() {
		return axisData;
	}

	/** Adds the matrices the series reads to the list */
	public void addMatrices(List<Item> matrices) {
		for (Matrix matrix : new Matrix[] { x, y }) {
			if (matrix != null && !matrices.contains(matrix)) {
				matrices.add(matrix);
			}
		}
	}

	/** The description of the series, with the current names of its matrices */
	public abstract D toData() throws ChartException;
}
