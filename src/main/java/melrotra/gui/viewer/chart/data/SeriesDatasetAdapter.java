package melrotra.gui.viewer.chart.data;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import melrotra.gui.IMessageView;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.matrix.IRMatrix;

import org.jfree.data.xy.AbstractXYDataset;

/**
 * The series of an XY, time or high low chart drawn the same way, each reading its vectors and
 * following their changes. The subclasses tell which vectors a series reads and how its x and y
 * values come from them.
 * 
 * @param <I> the remote item of a series
 * @param <S> the start and step of the x values of a series
 */
public abstract class SeriesDatasetAdapter<I, S> extends AbstractXYDataset implements IDatasetAdapter {
	private static final long serialVersionUID = 1L;
	private MatrixValues values;
	private List<Series<S>> series = new ArrayList<Series<S>>();

	/** A series: its name, its step and the indexes of its vectors in the values */
	private static class Series<S> {
		String name;
		S step;
		int[] vectors;
	}

	/**
	 * A series that cannot be read is left out; the error goes to the message view
	 * 
	 * @param project the project of the matrices
	 * @param chartKind the kind of the chart, as the error message names it
	 */
	protected SeriesDatasetAdapter(I[] items, IRProject project, String chartKind, IMessageView messageView) {
		values = new MatrixValues(project, new Runnable() {
			public void run() {
				fireDatasetChanged();
			}
		});
		try {
			for (I item : items) {
				readSeries(item);
			}
		} catch (RemoteException e) {
			MatrixValues.report(messageView, "Reading the series of the " + chartKind + " chart got", e);
		}
	}

	/** Reads the series of the item and adds it with {@link #addSeries} */
	protected abstract void readSeries(I item) throws RemoteException;

	/** Adds a series that reads the vectors, in this order, and follows them; a null vector is left out */
	protected void addSeries(String name, S step, IRMatrix... vectors) throws RemoteException {
		Series<S> s = new Series<S>();
		s.name = name;
		s.step = step;
		s.vectors = new int[vectors.length];
		int count = 0;
		for (IRMatrix vector : vectors) {
			if (vector != null) {
				s.vectors[count++] = values.add(vector);
			}
		}
		s.vectors = Arrays.copyOf(s.vectors, count);
		series.add(s);
	}

	@Override
	public int getSeriesCount() {
		return series.size();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Comparable getSeriesKey(int s) {
		return series.get(s).name;
	}

	public String getSeriesName(int s) {
		return series.get(s).name;
	}

	/** The length of the shortest vector of the series */
	public int getItemCount(int s) {
		int count = Integer.MAX_VALUE;
		for (int index : series.get(s).vectors) {
			count = Math.min(count, values.getRowCount(index));
		}
		return count;
	}

	/** The start and step of the x values of the series */
	protected S getStep(int s) {
		return series.get(s).step;
	}

	/** Whether the series reads a vector at this position */
	protected boolean hasVector(int s, int vector) {
		return vector < series.get(s).vectors.length;
	}

	/** The value at the row of the vector of the series */
	protected Object getValue(int s, int vector, int item) {
		return values.getValue(series.get(s).vectors[vector], item);
	}

	/** The value at the row of the numeric vector of the series */
	protected double getDouble(int s, int vector, int item) {
		return values.getDouble(series.get(s).vectors[vector], item);
	}

	public void cleanup() {
		values.cleanup();
	}
}
