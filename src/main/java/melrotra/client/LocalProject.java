package melrotra.client;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import melrotra.item.Item;
import melrotra.item.NameAndPackage;
import melrotra.item.events.project.IProjectListener;
import melrotra.item.matrix.Matrix;
import melrotra.item.project.IProjectLocation;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectCheckException;
import melrotra.item.project.ProjectException;
import melrotra.item.project.ProjectXML;
import melrotra.item.settings.ProjectSettings;
import melrotra.item.type.ItemType;
import melrotra.remote.obj.RemoteItem;
import melrotra.remote.obj.matrix.RemoteMatrix;
import melrotra.remote.ri.IRInfoGatherer;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.matrix.IRMatrix;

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
}
