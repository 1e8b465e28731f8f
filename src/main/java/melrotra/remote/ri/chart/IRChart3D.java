package melrotra.remote.ri.chart;

import java.rmi.RemoteException;

import melrotra.item.chart.data.Labels3D;
import melrotra.item.chart.data.shared.Chart3DData;

/**
 * A 3D chart of the values of a numeric matrix
 */
public interface IRChart3D extends IRChart {

	public Chart3DData get3DData() throws RemoteException;

	public Labels3D getLabels() throws RemoteException;

	public boolean isLogZScaling() throws RemoteException;
}
