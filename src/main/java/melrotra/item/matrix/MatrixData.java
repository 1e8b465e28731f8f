package melrotra.item.matrix;

import java.io.Serializable;

import melrotra.item.NameAndPackage;
import melrotra.item.type.MatrixType;

/**
 * A copy of the content of a matrix: one array per column (double[], String[], Timestamp[] or boolean[])
 */
public class MatrixData implements Serializable {
	private static final long serialVersionUID = 1L;
	private NameAndPackage namePackage;
	private MatrixType matrixType;
	private int sizeX, sizeY;
	private Object[] values;

	public MatrixData(NameAndPackage namePackage, MatrixType matrixType, int sizeX, int sizeY, Object[] values) {
		this.namePackage = namePackage;
		this.matrixType = matrixType;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.values = values;
	}

	public NameAndPackage getNamePackage() {
		return namePackage;
	}

	public MatrixType getMatrixType() {
		return matrixType;
	}

	/** Number of columns */
	public int getSizeX() {
		return sizeX;
	}

	/** Number of rows */
	public int getSizeY() {
		return sizeY;
	}

	public Object[] getValuesAsObjArr() {
		return values;
	}
}
