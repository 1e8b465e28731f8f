package melrotra.item.matrix;

import java.lang.reflect.Array;
import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import melrotra.item.Item;
import melrotra.item.NameAndPackage;
import melrotra.item.events.matrix.IMatrixListener;
import melrotra.item.events.matrix.MatrixEvent;
import melrotra.item.type.ItemType;
import melrotra.item.type.MatrixType;

/**
 * A table of values of one type, kept column by column: double[] for NUMERIC, String[] for TEXT,
 * Timestamp[] for DATE, boolean[] for BOOLEAN. Listeners get the new content after each change.
 */
public class Matrix extends Item {
	private static Logger log = Logger.getLogger("Matrix");
	private MatrixType matrixType;
	private Object[] values;
	private int sizeY;
	private List<IMatrixListener> listeners = new ArrayList<IMatrixListener>();

	/** A matrix of sizeX columns and sizeY rows holding the default value of its type */
	public Matrix(NameAndPackage namePackage, MatrixType matrixType, int sizeX, int sizeY) {
		super(namePackage);
		this.matrixType = matrixType;
		Object[] columns = new Object[sizeX];
		for (int x = 0; x < sizeX; x++) {
			columns[x] = newColumn(matrixType, sizeY);
		}
		this.values = columns;
		this.sizeY = sizeY;
	}

	/** A matrix holding these columns, all of the same length */
	public Matrix(NameAndPackage namePackage, MatrixType matrixType, Object[] values) {
		super(namePackage);
		this.matrixType = matrixType;
		setValuesQuietly(values);
	}

	/** A column of the type, filled with its default value */
	public static Object newColumn(MatrixType type, int size) {
		switch (type) {
		case NUMERIC:
			return new double[size];
		case BOOLEAN:
			return new boolean[size];
		case DATE:
			Timestamp[] dates = new Timestamp[size];
			for (int i = 0; i < size; i++) {
				dates[i] = new Timestamp(0);
			}
			return dates;
		default:
			String[] texts = new String[size];
			java.util.Arrays.fill(texts, "");
			return texts;
		}
	}

	@Override
	public ItemType getItemType() {
		return ItemType.MATRIX;
	}

	public MatrixType getMatrixType() {
		return matrixType;
	}

	/** Number of columns */
	public synchronized int getSizeX() {
		return values.length;
	}

	/** Number of rows */
	public synchronized int getSizeY() {
		return sizeY;
	}

	/** The columns; not to be changed, use setValues */
	public synchronized Object[] getValues() {
		return values;
	}

	/** The value at column x and row y as Double, String, Timestamp or Boolean */
	public synchronized Object getValue(int x, int y) {
		return Array.get(values[x], y);
	}

	/** Replaces the content and tells the listeners */
	public void setValues(Object[] newValues) {
		setValuesQuietly(newValues);
		fireChanged();
	}

	private synchronized void setValuesQuietly(Object[] newValues) {
		this.values = newValues;
		this.sizeY = newValues.length == 0 ? 0 : Array.getLength(newValues[0]);
	}

	public synchronized MatrixData buildData() {
		return new MatrixData(getNamePackage(), matrixType, values.length, sizeY, values);
	}

	public synchronized void addListener(IMatrixListener listener) {
		listeners.add(listener);
	}

	public synchronized void removeListener(IMatrixListener listener) {
		listeners.remove(listener);
	}

	/** Sends the current content to the listeners */
	public void fireChanged() {
		List<IMatrixListener> copy;
		synchronized (this) {
			copy = new ArrayList<IMatrixListener>(listeners);
		}
		MatrixEvent event = new MatrixEvent(buildData());
		for (IMatrixListener listener : copy) {
			try {
				listener.matrixHasChanged(event);
			} catch (RemoteException e) {
				log.log(Level.WARNING, "Telling a listener that " + getNamePackage() + " changed got", e);
			}
		}
	}
}
