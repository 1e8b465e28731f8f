/*
 * Exposes a matrix item: its type, sizes and built data are read straight from the matrix, and
 * listeners are registered on the matrix itself.
 */
package melrotra.remote.obj.matrix;

import melrotra.item.events.matrix.IMatrixListener;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.MatrixData;
import melrotra.item.project.Project;
import melrotra.item.type.MatrixType;
import melrotra.remote.obj.RemoteItem;
import melrotra.remote.ri.matrix.IRMatrix;

/**
 * Gives the GUI access to a matrix of a project
 */
public class RemoteMatrix extends RemoteItem implements IRMatrix {

	public RemoteMatrix(Matrix matrix, Project project) {
		super(matrix, project);
	}

	private Matrix getMatrix() {
		return (Matrix) getItem();
	}

	public MatrixType getMatrixType() {
		return getMatrix().getMatrixType();
	}

	public int getSizeX() {
		return getMatrix().getSizeX();
	}

	public int getSizeY() {
		return getMatrix().getSizeY();
	}

	public MatrixData buildData() {
		return getMatrix().buildData();
	}

	/**
	 * No relay or list of its own is kept here, unlike in RemoteChart; the listener goes straight
	 * to the matrix, so removing it must go there too.
	 */
	public void addListener(IMatrixListener listener) {
		getMatrix().addListener(listener);
	}

	public void removeListener(IMatrixListener listener) {
		getMatrix().removeListener(listener);
	}
}
