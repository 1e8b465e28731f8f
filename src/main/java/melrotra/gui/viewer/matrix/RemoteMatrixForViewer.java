package melrotra.gui.viewer.matrix;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import melrotra.item.NameAndPackage;
import melrotra.item.events.matrix.IMatrixListener;
import melrotra.item.events.matrix.MatrixEvent;
import melrotra.item.matrix.MatrixData;
import melrotra.item.type.MatrixType;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.util.RemoteItemHelp;

/**
 * Shows a matrix of a project, local or on a server, in a viewer. The sizes are those of the last
 * content read or received, so they always match the data the viewer holds.
 */
public class RemoteMatrixForViewer implements IMatrixForViewer {
	private IRMatrix matrix;
	private NameAndPackage namePackage;
	private MatrixData lastData;
	private IMatrixListener callback;

	public RemoteMatrixForViewer(IRMatrix matrix) throws RemoteException {
		this.matrix = matrix;
		this.namePackage = matrix.getNamePackage();
	}

	public synchronized int getSizeX() throws RemoteException {
		return lastData == null ? matrix.getSizeX() : lastData.getSizeX();
	}

	public synchronized int getSizeY() throws RemoteException {
		return lastData == null ? matrix.getSizeY() : lastData.getSizeY();
	}

	public MatrixType getMatrixType() throws RemoteException {
		return matrix.getMatrixType();
	}

	public NameAndPackage getNamePackage() {
		return namePackage;
	}

	/** The listener gets the changes through a callback that the server can call */
	public void setListener(final IMatrixListener listener) throws RemoteException {
		removeListener();
		callback = new IMatrixListener() {
			public void matrixHasChanged(MatrixEvent event) throws RemoteException {
				listener.matrixHasChanged(event);
				remember(event.getData());
			}
		};
		RemoteItemHelp.exportObjectIfReallyRemote(callback, matrix);
		matrix.addListener(callback);
	}

	public void removeListener() throws RemoteException {
		if (callback == null) return;
		matrix.removeListener(callback);
		try {
			UnicastRemoteObject.unexportObject(callback, true);
		} catch (NoSuchObjectException e) {
			// a local matrix calls the callback directly: it was never exported
		}
		callback = null;
	}

	public MatrixData buildData() throws RemoteException {
		MatrixData data = matrix.buildData();
		remember(data);
		return data;
	}

	private synchronized void remember(MatrixData data) {
		lastData = data;
	}
}
