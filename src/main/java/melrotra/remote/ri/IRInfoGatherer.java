/*
 * Remote queries over the links between items. Given matrices, it finds the functions that read or
 * write them and the charts and presentations that use them. Given functions, it finds the timers
 * that use them. Given a function, chart or presentation, it finds the matrices it uses. Each call
 * can fail with InfoGathererException as well as RemoteException.
 */
package melrotra.remote.ri;

import java.rmi.Remote;
import java.rmi.RemoteException;

import melrotra.item.InfoGathererException;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.ri.presentation.IRPresentation;
import melrotra.remote.ri.timer.IRTimer;

/**
 * Finds the items of a project that use, or are used by, other items
 */
public interface IRInfoGatherer extends Remote {

	public IRFunctionHandler[] gatherFunctionsUsingMatrixAsInput(IRMatrix[] matrices) throws InfoGathererException, RemoteException;

	/**
	 * The output counterpart of the query above: it finds the functions that write the matrices.
	 */
	public IRFunctionHandler[] gatherFunctionsUsingMatrixAsOutput(IRMatrix[] matrices) throws InfoGathererException, RemoteException;

	public IRChart[] gatherChartsUsingMatrix(IRMatrix[] matrices) throws InfoGathererException, RemoteException;

	public IRPresentation[] gatherPresentationsUsingMatrix(IRMatrix[] matrices) throws InfoGathererException, RemoteException;

	public IRTimer[] gatherTimersUsingFunction(IRFunctionHandler[] functions) throws InfoGathererException, RemoteException;

	/** The matrices the function reads */
	public IRMatrix[] gatherMatricesUsedByFunction(IRFunctionHandler function) throws InfoGathererException, RemoteException;

	public IRMatrix[] gatherMatricesUsedByChart(IRChart chart) throws InfoGathererException, RemoteException;

	public IRMatrix[] gatherMatricesUsedByPresentation(IRPresentation presentation) throws InfoGathererException, RemoteException;
}
