package melrotra.gui.viewer.chart.data;

import java.rmi.RemoteException;

import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.shared.Chart3DData;
import melrotra.item.project.ProjectException;
import melrotra.remote.ri.IRProject;

import org.jfree.data.xy.AbstractXYZDataset;

/**
 * The bins of a 3D chart: bin (x, y) is column x and row y of its numeric matrix. As a JFreeChart
 * dataset, it has one series with an item per bin, at the lower left corner of the bin.
 */
public class Chart3DDataAdapter extends AbstractXYZDataset implements IDatasetAdapter {
	private static final long serialVersionUID = 1L;
	private Chart3DData data;
	private MatrixValues values;

	/**
	 * @param project the project of the matrix
	 * @throws ChartException if the matrix cannot be read
	 */
	public Chart3DDataAdapter(Chart3DData data, IRProject project) throws ChartException {
		this.data = data;
		values = new MatrixValues(project, new Runnable() {
			public void run() {
				fireDatasetChanged();
			}
		});
		try {
			values.add(project.getMatrix(data.getValuesNamePackage()));
		} catch (ProjectException e) {
			throw new ChartException("Reading the values of the 3D chart got", e);
		} catch (RemoteException e) {
			throw new ChartException("Reading the values of the 3D chart got", e);
		}
	}

	/** The number of bins along x: the columns of the matrix */
	public int xBins() {
		return values.getColumnCount(0);
	}

	/** The number of bins along y: the rows of the matrix */
	public int yBins() {
		return values.getRowCount(0);
	}

	public double xMin() {
		return data.getX().getStart();
	}

	public double xMax() {
		return xMin() + xBins() * data.getX().getStep();
	}

	public double yMin() {
		return data.getY().getStart();
	}

	public double yMax() {
		return yMin() + yBins() * data.getY().getStep();
	}

	public double zAt(int x, int y) {
		return ((double[]) values.getColumns(0)[x])[y];
	}

	public double zMin() {
		double min = Double.POSITIVE_INFINITY;
		for (int x = 0; x < xBins(); x++) {
			for (int y = 0; y < yBins(); y++) {
				min = Math.min(min, zAt(x, y));
			}
		}
		return min;
	}

	public double zMax() {
		double max = Double.NEGATIVE_INFINITY;
		for (int x = 0; x < xBins(); x++) {
			for (int y = 0; y < yBins(); y++) {
				max = Math.max(max, zAt(x, y));
			}
		}
		return max;
	}

	/** The step of the bins along x */
	public double xStep() {
		return data.getX().getStep();
	}

	/** The step of the bins along y */
	public double yStep() {
		return data.getY().getStep();
	}

	@Override
	public int getSeriesCount() {
		return 1;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Comparable getSeriesKey(int series) {
		return data.getValuesNamePackage().toString();
	}

	public int getItemCount(int series) {
		return xBins() * yBins();
	}

	public Number getX(int series, int item) {
		return xMin() + item / yBins() * xStep();
	}

	public Number getY(int series, int item) {
		return yMin() + item % yBins() * yStep();
	}

	public Number getZ(int series, int item) {
		return zAt(item / yBins(), item % yBins());
	}

	public void cleanup() {
		values.cleanup();
	}
}
