/*
 * Adapts a model Project to IRProject for the GUI of the same process. Model items reach the GUI
 * through toRemote, which caches one remote wrapper per item so repeated calls hand back the same
 * object. The add and update methods resolve names into model templates and matrices, build the
 * item, then add it or tell the project it changed. Chart and timer updates build the new
 * definition apart first, and a function update restores the old definition if recalculation
 * fails. Timers are started with the project's machine on add, update and open, and stopped on
 * update and close.
 */
package melrotra.client;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import melrotra.item.FunctionHandler;
import melrotra.item.Item;
import melrotra.item.NameAndPackage;
import melrotra.item.Presentation;
import melrotra.item.Timer;
import melrotra.item.build.chart.ChartBuild;
import melrotra.item.build.timer.TimerBuild;
import melrotra.item.chart.Chart;
import melrotra.item.chart.ChartException;
import melrotra.item.events.message.ExceptionMessage;
import melrotra.item.events.project.IProjectListener;
import melrotra.item.functions.FunctionBuildingException;
import melrotra.item.functions.FunctionCalculationException;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.OutputMatrixDefinition;
import melrotra.item.project.IProjectLocation;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectCheckException;
import melrotra.item.project.ProjectException;
import melrotra.item.project.ProjectXML;
import melrotra.item.settings.ProjectSettings;
import melrotra.item.template.Template;
import melrotra.item.type.ItemType;
import melrotra.item.type.MatrixType;
import melrotra.remote.obj.RemoteItem;
import melrotra.remote.obj.chart.RemoteChartFactory;
import melrotra.remote.obj.function.RemoteFunctionHandler;
import melrotra.remote.obj.matrix.RemoteMatrix;
import melrotra.remote.obj.presentation.RemotePresentation;
import melrotra.remote.obj.timer.RemoteTimer;
import melrotra.remote.ri.IRInfoGatherer;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.ri.presentation.IRPresentation;
import melrotra.remote.ri.timer.IRTimer;

/**
 * A project of the local machine, served to the GUI in this process
 */
public class LocalProject implements IRProject {
	/**
	 * The model project that every call is forwarded to.
	 */
	private Project project;
	/**
	 * The machine this project was opened or created through.
	 */
	private LocalMachine machine;
	/** One remote object per item, so that the GUI always gets the same one */
	private Map<Item, RemoteItem> mapRemoteByItem = new WeakHashMap<Item, RemoteItem>();

	public LocalProject(Project project, LocalMachine machine) {
		this.project = project;
		this.machine = machine;
	}

	/** The project of the model */
	public Project getProject() {
		return project;
	}

	public LocalMachine getMachine() {
		return machine;
	}

	/** The remote object of the item */
	public synchronized IRItem toRemote(Item item) {
		RemoteItem remote = mapRemoteByItem.get(item);
		if (remote == null) {
			remote = buildRemote(item);
			mapRemoteByItem.put(item, remote);
		}
		return remote;
	}

	private RemoteItem buildRemote(Item item) {
		// The wrapper follows the item type: charts go through the factory, timers and functions
		// get this LocalProject, matrices and presentations get the model project, and any other
		// type gets a plain RemoteItem.
		switch (item.getItemType()) {
		case MATRIX:
			return new RemoteMatrix((Matrix) item, project);
		case CHART:
			return RemoteChartFactory.build((Chart) item, this);
		case PRESENTATION:
			return new RemotePresentation((Presentation) item, project);
		case TIMER:
			return new RemoteTimer((Timer) item, this);
		case FUNCTION:
			return new RemoteFunctionHandler((FunctionHandler) item, this);
		default:
			return new RemoteItem(item, project);
		}
	}

	public IProjectLocation getLocation() {
		return project.getLocation();
	}

	public IRItem[] getItems(ItemType type) {
		List<Item> items = project.getItems(type);
		// Same order as the project's list, each through the shared cache.
		IRItem[] result = new IRItem[items.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = toRemote(items.get(i));
		}
		return result;
	}

	public IRItem getItem(ItemType type, NameAndPackage namePackage) throws ProjectException {
		return toRemote(project.getItem(type, namePackage));
	}

	public IRMatrix getMatrix(NameAndPackage namePackage) throws ProjectException {
		// The cast relies on buildRemote giving a RemoteMatrix for MATRIX items.
		return (IRMatrix) getItem(ItemType.MATRIX, namePackage);
	}

	public IRPresentation addPresentation(NameAndPackage namePackage, NameAndPackage[] matrices) throws ProjectException {
		// The matrix names are resolved before the presentation is built, so a failed lookup adds
		// nothing.
		Presentation presentation = new Presentation(namePackage, Arrays.asList(findMatrices(matrices)));
		project.addItem(presentation);
		return (IRPresentation) toRemote(presentation);
	}

	public IRMatrix addMatrix(NameAndPackage namePackage, MatrixType type, Object[] columns) throws ProjectException {
		Matrix matrix = new Matrix(namePackage, type, columns);
		project.addItem(matrix);
		return (IRMatrix) toRemote(matrix);
	}

	public void updateMatrix(NameAndPackage namePackage, Object[] columns) throws ProjectException {
		Matrix matrix = project.getMatrix(namePackage);
		// The values change first, then itemUpdated tells the project's listeners.
		matrix.setValues(columns);
		project.itemUpdated(matrix);
	}

	public String[] extractPackages(ItemType type) {
		return project.extractPackages(type);
	}

	public void remove(ItemType type, NameAndPackage namePackage) throws ProjectException, ProjectCheckException {
		project.removeItem(type, namePackage);
	}

	public void rename(ItemType type, NameAndPackage namePackage, NameAndPackage newNamePackage) throws ProjectException {
		project.renameItem(type, namePackage, newNamePackage);
	}

	public void move(ItemType type, NameAndPackage[] namePackages, String pack) throws ProjectException {
		project.moveItems(type, namePackages, pack);
	}

	public ProjectSettings getSettings() {
		return project.getSettings();
	}

	public void setSettings(ProjectSettings settings) {
		project.setSettings(settings);
	}

	public void save() throws ProjectException {
		ProjectXML.save(project);
	}

	public boolean isModified() {
		return project.isModified();
	}

	public IRInfoGatherer getInfoGatherer() {
		return new LocalInfoGatherer(this);
	}

	public void addListener(IProjectListener listener) {
		project.addListener(listener);
	}

	public void removeListener(IProjectListener listener) {
		project.removeListener(listener);
	}

	public IRChart addChart(ChartBuild build) throws ProjectException, ChartException {
		Chart chart = build.buildChart(project);
		project.addItem(chart);
		return (IRChart) toRemote(chart);
	}

	public IRChart updateChart(ChartBuild build) throws ProjectException, ChartException {
		// Looking up the chart first makes an update of an unknown name fail before anything is
		// built.
		Chart chart = (Chart) project.getItem(ItemType.CHART, build.getNamePackage());
		// built apart first, so that a wrong build leaves the chart as it was
		build.buildChart(project);
		// Only after the trial build are the changes applied to the existing chart, its structure
		// event fired and the project told.
		build.applyTo(chart);
		chart.fireStructureChanged();
		project.itemUpdated(chart);
		return (IRChart) toRemote(chart);
	}

	/** Adds the timer described by the build and starts it */
	public IRTimer addTimer(TimerBuild build) throws ProjectException, ProjectCheckException {
		Timer timer = build.buildTimer(project);
		project.addItem(timer);
		// The timer starts only once it is in the project, so a failed add leaves nothing running.
		timer.start(project.getMachine());
		return (IRTimer) toRemote(timer);
	}

	/** Changes the timer of the build's name as described by the build and starts it again on its new schedule */
	public IRTimer updateTimer(TimerBuild build) throws ProjectException, ProjectCheckException {
		Timer timer = (Timer) project.getItem(ItemType.TIMER, build.getNamePackage());
		// built apart first, so that a wrong build leaves the timer as it was
		build.buildTimer(project);
		// The timer is stopped while its definition changes and started again on the new one.
		timer.stop();
		build.applyTo(timer, project);
		timer.start(project.getMachine());
		project.itemUpdated(timer);
		return (IRTimer) toRemote(timer);
	}

	/** Removes the timer and stops it */
	public void deleteTimer(NameAndPackage namePackage) throws ProjectException, ProjectCheckException {
		project.removeItem(ItemType.TIMER, namePackage);
	}

	public void renameTimer(IRTimer timer, NameAndPackage newNamePackage) throws ProjectException, RemoteException {
		project.renameItem(ItemType.TIMER, timer.getNamePackage(), newNamePackage);
	}

	/** Moves the timers to the package; a timer whose name is taken there stays, and the messages of the machine tell why */
	public void moveTimers(IRTimer[] timers, String pack) throws RemoteException {
		// Each timer moves alone, so one whose name is taken is reported as a machine message and
		// the others still move; a RemoteException from reading a name still ends the loop.
		for (IRTimer timer : timers) {
			try {
				project.moveItems(ItemType.TIMER, new NameAndPackage[] { timer.getNamePackage() }, pack);
			} catch (ProjectException e) {
				project.getMachine().raiseMessages(new ExceptionMessage("Project", "Moving the timer " + timer.getNamePackage() + " to " + pack + " got", e));
			}
		}
	}

	/** Starts the timers, once the project is open */
	public void startTimers() {
		// Each TIMER item is cast to Timer and started with the project's machine.
		for (Item timer : project.getItems(ItemType.TIMER)) {
			((Timer) timer).start(project.getMachine());
		}
	}

	/** Stops the timers, when the project closes */
	public void stopTimers() {
		for (Item timer : project.getItems(ItemType.TIMER)) {
			((Timer) timer).stop();
		}
	}

	public IRFunctionHandler addFunction(NameAndPackage namePackage, NameAndPackage template, NameAndPackage[] matricesIn,
			OutputMatrixDefinition[] matricesOut, Object[] parameters) throws ProjectException, ProjectCheckException, FunctionBuildingException {
		// A duplicate name is refused before any template or matrix is looked up.
		if (project.contains(ItemType.FUNCTION, namePackage)) {
			throw new ProjectException("A function called " + namePackage + " already exists");
		}
		// Collects output matrices that do not exist yet; they join the project only after the
		// function calculates.
		List<Matrix> newMatrices = new ArrayList<Matrix>();
		FunctionHandler function = new FunctionHandler(namePackage, project, findTemplate(template), findMatrices(matricesIn),
				findOutputMatrices(matricesOut, newMatrices), parameters);
		try {
			// The function is calculated before anything is added, so a failure leaves the project
			// unchanged.
			function.recalculate();
		} catch (FunctionCalculationException e) {
			// The unused handler is told to stop listening before the error is thrown.
			function.stopListening();
			throw new FunctionBuildingException("Calculating the function " + namePackage + " got " + e.getMessage(), e);
		}
		// New output matrices are added before the function that writes them.
		for (Matrix matrix : newMatrices) {
			project.addItem(matrix);
		}
		project.addItem(function);
		return (IRFunctionHandler) toRemote(function);
	}

	public IRFunctionHandler updateFunction(NameAndPackage namePackage, NameAndPackage template, NameAndPackage[] matricesIn,
			OutputMatrixDefinition[] matricesOut, Object[] parameters) throws ProjectException, ProjectCheckException, FunctionBuildingException {
		// All new parts are resolved before the function changes, so a bad name throws with the
		// function untouched.
		FunctionHandler function = (FunctionHandler) project.getItem(ItemType.FUNCTION, namePackage);
		List<Matrix> newMatrices = new ArrayList<Matrix>();
		Template newTemplate = findTemplate(template);
		Matrix[] newMatricesIn = findMatrices(matricesIn);
		Matrix[] newMatricesOut = findOutputMatrices(matricesOut, newMatrices);
		// The old definition is kept to restore it if the new one fails to calculate.
		Template oldTemplate = function.getTemplate();
		Matrix[] oldMatricesIn = function.getMatricesIn();
		Matrix[] oldMatricesOut = function.getMatricesOut();
		Object[] oldParameters = function.getParameters();
		function.setDefinition(newTemplate, newMatricesIn, newMatricesOut, parameters);
		try {
			function.recalculate();
		} catch (FunctionCalculationException e) {
			// The old definition comes back and the new matrices are never added, so the project
			// is as before.
			function.setDefinition(oldTemplate, oldMatricesIn, oldMatricesOut, oldParameters);
			throw new FunctionBuildingException("Calculating the function " + namePackage + " got " + e.getMessage(), e);
		}
		for (Matrix matrix : newMatrices) {
			project.addItem(matrix);
		}
		project.itemUpdated(function);
		return (IRFunctionHandler) toRemote(function);
	}

	public void recalculate(NameAndPackage function) throws ProjectException, FunctionCalculationException {
		((FunctionHandler) project.getItem(ItemType.FUNCTION, function)).recalculate();
	}

	/**
	 * Templates come from the machine, not the project.
	 */
	private Template findTemplate(NameAndPackage namePackage) throws ProjectException {
		Template template = project.getMachine().getTemplate(namePackage);
		if (template == null) {
			throw new ProjectException("The template " + namePackage + " is not on the machine");
		}
		return template;
	}

	private Matrix[] findMatrices(NameAndPackage[] namePackages) throws ProjectException {
		// The result keeps the order of the names.
		Matrix[] matrices = new Matrix[namePackages.length];
		for (int i = 0; i < matrices.length; i++) {
			matrices[i] = project.getMatrix(namePackages[i]);
		}
		return matrices;
	}

	/**
	 * The matrices of the project with these names, of the type given; the ones that do not exist
	 * are made empty and put in newMatrices, to be added with the function
	 */
	private Matrix[] findOutputMatrices(OutputMatrixDefinition[] definitions, List<Matrix> newMatrices) throws ProjectException, ProjectCheckException {
		Matrix[] matrices = new Matrix[definitions.length];
		for (int i = 0; i < matrices.length; i++) {
			NameAndPackage namePackage = definitions[i].getNamePackage();
			// An output named twice in one call reuses the matrix made the first time; for
			// example, two definitions both naming M make one new matrix, added once.
			for (Matrix matrix : newMatrices) {
				if (matrix.getNamePackage().equals(namePackage)) {
					matrices[i] = matrix;
				}
			}
			// An existing matrix of the project is written to rather than replaced.
			if (matrices[i] == null && project.contains(ItemType.MATRIX, namePackage)) {
				matrices[i] = project.getMatrix(namePackage);
			} else if (matrices[i] == null) {
				// A missing matrix is made empty with zero rows and columns, of the type the
				// definition asks for.
				matrices[i] = new Matrix(namePackage, definitions[i].getType(), 0, 0);
				newMatrices.add(matrices[i]);
			}
			// Only a reused matrix can differ in type, since a new one takes the definition's
			// type; a mismatch throws ProjectCheckException.
			if (matrices[i].getMatrixType() != definitions[i].getType()) {
				throw new ProjectCheckException("The matrix " + namePackage + " is " + matrices[i].getMatrixType().name().toLowerCase()
						+ ", it cannot be written as a " + definitions[i].getType().name().toLowerCase() + " matrix");
			}
		}
		return matrices;
	}
}
