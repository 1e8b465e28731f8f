/*
 * Declares what a matrix viewer needs from a matrix, which may be remote. It gives the column (X)
 * and row (Y) counts, the element type, the name, a full data snapshot, and a way to set or remove
 * one change listener.
 */
package melrotra.gui.viewer.matrix;

import java.rmi.RemoteException;

import melrotra.item.NameAndPackage;
import melrotra.item.events.matrix.IMatrixListener;
import melrotra.item.matrix.MatrixData;
import melrotra.item.matrix.safe.SafeException;
import melrotra.item.type.MatrixType;

public interface IMatrixForViewer {

	int getSizeX() throws RemoteException, SafeException;

	int getSizeY() throws RemoteException, SafeException;

	MatrixType getMatrixType() throws RemoteException;

	NameAndPackage getNamePackage();

	void setListener(IMatrixListener listener) throws RemoteException;

	void removeListener() throws RemoteException;
	
	MatrixData buildData() throws RemoteException, SafeException;
}
