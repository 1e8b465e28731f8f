package melrotra.remote.ri.chart.item;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The categories of a category chart
 */
public interface IRCategoryItem extends Remote {

	/** The names of the first count categories */
	public String[] buildLabels(int count) throws RemoteException;
}
