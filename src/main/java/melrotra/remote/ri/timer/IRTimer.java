package melrotra.remote.ri.timer;

import java.rmi.RemoteException;
import java.util.List;

import melrotra.item.ExcludedPeriod;
import melrotra.remote.ri.IRProjectItem;
import melrotra.remote.ri.function.IRFunctionHandler;

/**
 * A timer of a project
 */
public interface IRTimer extends IRProjectItem {

	/** True at fixed rate, false at fixed delay */
	public boolean isFixedRate() throws RemoteException;

	/** Seconds between the firings */
	public long getDelay() throws RemoteException;

	/** Seconds before the first firing */
	public long getInitialDelay() throws RemoteException;

	/** The functions it fires, in their order */
	public IRFunctionHandler[] getScheduled() throws RemoteException;

	/** The periods in which it does not fire */
	public List<ExcludedPeriod> getExcluded() throws RemoteException;
}
