package melrotra.gui.viewer.chart.data;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import melrotra.gui.IMessageView;
import melrotra.item.events.matrix.IMatrixListener;
import melrotra.item.events.matrix.MatrixEvent;
import melrotra.item.matrix.MatrixData;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.util.RemoteItemHelp;

/**
 * Keeps the content of the matrices a dataset adapter reads and follows their changes. After a
 * change, the given action runs on the Swing thread, e.g. to tell the chart to redraw.
 */
public class MatrixValues {
	private static Logger log = Logger.getLogger("MatrixValues");
	private Object remoteReference;
	private Runnable onChange;
	private List<IRMatrix> matrices = new ArrayList<IRMatrix>();
	private List<MatrixData> datas = new ArrayList<MatrixData>();
	private List<IMatrixListener> listeners = new ArrayList<IMatrixListener>();

	/**
	 * @param remoteReference an object that lives where the matrices live (the project, the
	 *            chart); the listeners are exported if it is on a server
	 */
	public MatrixValues(Object remoteReference, Runnable onChange) {
		this.remoteReference = remoteReference;
		this.onChange = onChange;
	}

	/**
	 * Reads the matrix and follows it
	 * 
	 * @return the index of the matrix in these values
	 */
	public synchronized int add(IRMatrix matrix) throws RemoteException {
		final int index = matrices.size();
		MatrixData data = matrix.buildData();
		IMatrixListener listener = new IMatrixListener() {
			public void matrixHasChanged(MatrixEvent event) {
				synchronized (MatrixValues.this) {
					datas.set(index, event.getData());
				}
				SwingUtilities.invokeLater(onChange);
			}
		};
		RemoteItemHelp.exportObjectIfReallyRemote(listener, remoteReference);
		matrix.addListener(listener);
		matrices.add(matrix);
		datas.add(data);
		listeners.add(listener);
		return index;
	}

	/** The number of rows of the matrix, 0 if it has no column */
	public synchronized int getRowCount(int index) {
		MatrixData data = datas.get(index);
		return data.getSizeX() == 0 ? 0 : data.getSizeY();
	}

	/** The number of columns of the matrix */
	public synchronized int getColumnCount(int index) {
		return datas.get(index).getSizeX();
	}

	/** The columns of the matrix: double[], String[], Timestamp[] or boolean[] */
	public synchronized Object[] getColumns(int index) {
		return datas.get(index).getValuesAsObjArr();
	}

	/** The value at the row of the first column of a numeric matrix */
	public double getDouble(int index, int row) {
		return ((double[]) getColumns(index)[0])[row];
	}

	/** The value at the row of the first column of the matrix */
	public Object getValue(int index, int row) {
		return java.lang.reflect.Array.get(getColumns(index)[0], row);
	}

	/** Stops following the matrices */
	public synchronized void cleanup() {
		for (int i = 0; i < matrices.size(); i++) {
			try {
				matrices.get(i).removeListener(listeners.get(i));
			} catch (RemoteException e) {
				log.log(Level.WARNING, "Stopping to follow the matrix " + RemoteItemHelp.getNamePackage(matrices.get(i)) + " got", e);
			}
		}
		matrices.clear();
		listeners.clear();
	}

	/** Tells the message view, or the log if there is none, that reading the chart data failed */
	static void report(IMessageView messageView, String message, Exception e) {
		if (messageView != null) {
			messageView.addMessage("Chart.Viewer", message, e);
		} else {
			log.log(Level.WARNING, message, e);
		}
	}
}
