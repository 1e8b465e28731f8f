/*
 * Gives remote callers a project matrix: its type, its sizes along x and y and its contents as
 * MatrixData, and lets them register IMatrixListener objects. Each method declares
 * RemoteException, since the matrix may live on a server.
 */
package melrotra.remote.ri.matrix;

import java.rmi.RemoteException;

import melrotra.item.events.matrix.IMatrixListener;
import melrotra.item.matrix.MatrixData;
import melrotra.item.type.MatrixType;
import melrotra.remote.ri.IRProjectItem;

/**
 * A matrix of a project
 */
public interface IRMatrix extends IRProjectItem {

	public MatrixType getMatrixType() throws RemoteException;

	public int getSizeX() throws RemoteException;

	public int getSizeY() throws RemoteException;

	public MatrixData buildData() throws RemoteException;

	public void addListener(IMatrixListener listener) throws RemoteException;

	public void removeListener(IMatrixListener listener) throws RemoteException;
}
