package melrotra.item.events.matrix;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Gets the new content of a matrix each time it changes
 */
public interface IMatrixListener extends Remote {
	public void matrixHasChanged(MatrixEvent event) throws RemoteException;
}
