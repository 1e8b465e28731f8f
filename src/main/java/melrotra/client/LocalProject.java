package melrotra.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import melrotra.item.Item;
import melrotra.item.NameAndPackage;
import melrotra.item.Presentation;
import melrotra.item.build.chart.ChartBuild;
import melrotra.item.chart.Chart;
import melrotra.item.chart.ChartException;
import melrotra.item.events.project.IProjectListener;
import melrotra.item.matrix.Matrix;
import melrotra.item.project.IProjectLocation;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectCheckException;
import melrotra.item.project.ProjectException;
import melrotra.item.project.ProjectXML;
import melrotra.item.settings.ProjectSettings;
import melrotra.item.type.ItemType;
import melrotra.item.type.MatrixType;
import melrotra.remote.obj.RemoteItem;
import melrotra.remote.obj.chart.RemoteChartFactory;
import melrotra.remote.obj.matrix.RemoteMatrix;
import melrotra.remote.obj.presentation.RemotePresentation;
import melrotra.remote.ri.IRInfoGatherer;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.ri.presentation.IRPresentation;

/**
 * A project of the local machine, served to the GUI in this process
 */
public class LocalProject implements IRProject {
	private Project project;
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
		switch (item.getItemType()) {
		case MATRIX:
			return new RemoteMatrix((Matrix) item, project);
		case CHART:
			return RemoteChartFactory.build((Chart) item, this);
		case PRESENTATION:
			return new RemotePresentation((Presentation) item, project);
		default:
			return new RemoteItem(item, project);
		}
	}

	public IProjectLocation getLocation() {
		return project.getLocation();
	}

	public IRItem[] getItems(ItemType type) {
		List<Item> items = project.getItems(type);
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
		return (IRMatrix) getItem(ItemType.MATRIX, namePackage);
	}

	public IRPresentation addPresentation(NameAndPackage namePackage, NameAndPackage[] matrices) throws ProjectException {
		List<Matrix> list = new ArrayList<Matrix>();
		for (NameAndPackage matrix : matrices) {
			list.add(project.getMatrix(matrix));
		}
		Presentation presentation = new Presentation(namePackage, list);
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
		Chart chart = (Chart) project.getItem(ItemType.CHART, build.getNamePackage());
		// built apart first, so that a wrong build leaves the chart as it was
		build.buildChart(project);
		build.applyTo(chart);
		chart.fireStructureChanged();
		project.itemUpdated(chart);
		return (IRChart) toRemote(chart);
	}
}
