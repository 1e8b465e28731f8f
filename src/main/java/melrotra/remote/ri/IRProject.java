package melrotra.remote.ri;

import java.rmi.Remote;
import java.rmi.RemoteException;

import melrotra.item.NameAndPackage;
import melrotra.item.build.chart.ChartBuild;
import melrotra.item.build.timer.TimerBuild;
import melrotra.item.chart.ChartException;
import melrotra.item.events.project.IProjectListener;
import melrotra.item.project.IProjectLocation;
import melrotra.item.project.ProjectCheckException;
import melrotra.item.project.ProjectException;
import melrotra.item.settings.ProjectSettings;
import melrotra.item.type.ItemType;
import melrotra.item.type.MatrixType;
import melrotra.item.functions.FunctionBuildingException;
import melrotra.item.functions.FunctionCalculationException;
import melrotra.item.matrix.OutputMatrixDefinition;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.ri.presentation.IRPresentation;
import melrotra.remote.ri.timer.IRTimer;

/**
 * A project open on a machine
 */
public interface IRProject extends Remote {

	public IProjectLocation getLocation() throws RemoteException;

	/** The items of the type, in name order */
	public IRItem[] getItems(ItemType type) throws RemoteException;

	public IRItem getItem(ItemType type, NameAndPackage namePackage) throws ProjectException, RemoteException;

	public IRMatrix getMatrix(NameAndPackage namePackage) throws ProjectException, RemoteException;

	/** Adds a matrix of the type holding the columns; its name must be new */
	public IRMatrix addMatrix(NameAndPackage namePackage, MatrixType type, Object[] columns) throws ProjectException, RemoteException;

	/** Replaces the columns of the matrix; its listeners and the project's get the change */
	public void updateMatrix(NameAndPackage namePackage, Object[] columns) throws ProjectException, RemoteException;

	/** Adds a presentation of the matrices */
	public IRPresentation addPresentation(NameAndPackage namePackage, NameAndPackage[] matrices) throws ProjectException, RemoteException;

	/** The packages of the items of the type, sorted */
	public String[] extractPackages(ItemType type) throws RemoteException;

	/** Removes the item; refused with ProjectCheckException if another item uses it */
	public void remove(ItemType type, NameAndPackage namePackage) throws ProjectException, ProjectCheckException, RemoteException;

	public void rename(ItemType type, NameAndPackage namePackage, NameAndPackage newNamePackage) throws ProjectException, RemoteException;

	/** Moves the items to the package */
	public void move(ItemType type, NameAndPackage[] namePackages, String pack) throws ProjectException, RemoteException;

	public ProjectSettings getSettings() throws RemoteException;

	public void setSettings(ProjectSettings settings) throws RemoteException;

	/** Writes the project to its location */
	public void save() throws ProjectException, RemoteException;

	/** True if the project changed since it was loaded or saved */
	public boolean isModified() throws RemoteException;

	/** Finds the related items of the project */
	public IRInfoGatherer getInfoGatherer() throws RemoteException;

	public void addListener(IProjectListener listener) throws RemoteException;

	public void removeListener(IProjectListener listener) throws RemoteException;

	/** Adds the chart described by the build; its name must be new */
	public IRChart addChart(ChartBuild build) throws ProjectException, ChartException, RemoteException;

	/** Changes the chart of the build's name as described by the build; its listeners are told */
	public IRChart updateChart(ChartBuild build) throws ProjectException, ChartException, RemoteException;

	/** Adds the timer described by the build and starts it; refused with ProjectCheckException if it fires nothing */
	public IRTimer addTimer(TimerBuild build) throws ProjectException, ProjectCheckException, RemoteException;

	/** Changes the timer of the build's name as described by the build and starts it again */
	public IRTimer updateTimer(TimerBuild build) throws ProjectException, ProjectCheckException, RemoteException;

	/** Removes the timer and stops it */
	public void deleteTimer(NameAndPackage namePackage) throws ProjectException, ProjectCheckException, RemoteException;

	public void renameTimer(IRTimer timer, NameAndPackage newNamePackage) throws ProjectException, RemoteException;

	/** Moves the timers to the package; a timer whose name is taken there stays, and the messages of the machine tell why */
	public void moveTimers(IRTimer[] timers, String pack) throws RemoteException;

	/**
	 * Adds the function of the template (a template of the machine) on the matrices; the output
	 * matrices that do not exist are made. The function is calculated first and is not added if that fails.
	 */
	public IRFunctionHandler addFunction(NameAndPackage namePackage, NameAndPackage template, NameAndPackage[] matricesIn,
			OutputMatrixDefinition[] matricesOut, Object[] parameters) throws ProjectException, ProjectCheckException, FunctionBuildingException, RemoteException;

	/** Gives the function a template, matrices and parameters and calculates it; if that fails, it stays as it was */
	public IRFunctionHandler updateFunction(NameAndPackage namePackage, NameAndPackage template, NameAndPackage[] matricesIn,
			OutputMatrixDefinition[] matricesOut, Object[] parameters) throws ProjectException, ProjectCheckException, FunctionBuildingException, RemoteException;

	/** Calculates the function again */
	public void recalculate(NameAndPackage function) throws ProjectException, FunctionCalculationException, RemoteException;
}
