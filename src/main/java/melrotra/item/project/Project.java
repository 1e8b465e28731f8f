/*
 * Holds a project's items in one name-sorted map per item type, together with its settings,
 * location and listeners. Adding, removing and renaming update the maps while holding the object's
 * lock. fireChanged then sets the modified flag and tells a copy of the listener list outside the
 * lock, so a listener may call back into the project. An item that another item uses or produces
 * cannot be removed.
 */
package melrotra.item.project;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import melrotra.item.Item;
import melrotra.item.Machine;
import melrotra.item.NameAndPackage;
import melrotra.item.events.project.IProjectListener;
import melrotra.item.events.project.ProjectEvent;
import melrotra.item.matrix.Matrix;
import melrotra.item.settings.ProjectSettings;
import melrotra.item.settings.RuntimeSettings;
import melrotra.item.type.ItemType;
import melrotra.item.type.OperationType;

/**
 * A project: its items by type and name, its settings and its location.
 * Each change is told to the listeners and marks the project as modified.
 */
public class Project {
	private static Logger log = Logger.getLogger("Project");
	private Machine machine;
	private IProjectLocation location;
	private ProjectSettings settings = new ProjectSettings();
	/**
	 * The constructor fills this with an empty TreeMap for every ItemType, so get(type) never
	 * returns null. Keys are ordered by the natural order of NameAndPackage.
	 */
	private Map<ItemType, TreeMap<NameAndPackage, Item>> mapItemsByType = new EnumMap<ItemType, TreeMap<NameAndPackage, Item>>(ItemType.class);
	private List<IProjectListener> listeners = new ArrayList<IProjectListener>();
	/**
	 * Set by setSettings and by every fired change; cleared only through setModified.
	 */
	private boolean modified;

	public Project(Machine machine) {
		this.machine = machine;
		for (ItemType type : ItemType.values()) {
			mapItemsByType.put(type, new TreeMap<NameAndPackage, Item>());
		}
	}

	public Machine getMachine() {
		return machine;
	}

	public IProjectLocation getLocation() {
		return location;
	}

	public void setLocation(IProjectLocation location) {
		this.location = location;
	}

	public ProjectSettings getSettings() {
		return settings;
	}

	public void setSettings(ProjectSettings settings) {
		this.settings = settings;
		modified = true;
	}

	/** The settings in force: the machine's, or the project's where the machine leaves them open */
	public RuntimeSettings getRuntimeSettings() {
		return new RuntimeSettings(settings, machine.getSettings());
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	/** The items of the type, in name order */
	public synchronized List<Item> getItems(ItemType type) {
		// Returns a copy, so callers can iterate without the lock while the project changes.
		return new ArrayList<Item>(mapItemsByType.get(type).values());
	}

	public synchronized Item getItem(ItemType type, NameAndPackage namePackage) throws ProjectException {
		Item item = mapItemsByType.get(type).get(namePackage);
		if (item == null) {
			throw new ProjectException("The " + type.name().toLowerCase() + " " + namePackage + " does not exist");
		}
		return item;
	}

	public Matrix getMatrix(NameAndPackage namePackage) throws ProjectException {
		return (Matrix) getItem(ItemType.MATRIX, namePackage);
	}

	public synchronized boolean contains(ItemType type, NameAndPackage namePackage) {
		return mapItemsByType.get(type).containsKey(namePackage);
	}

	/** Adds the item; its name must be new for its type */
	public void addItem(Item item) throws ProjectException {
		synchronized (this) {
			checkNameIsFree(item.getItemType(), item.getNamePackage());
			// The name check and the put share one lock, so two threads cannot add the same name.
			mapItemsByType.get(item.getItemType()).put(item.getNamePackage(), item);
		}
		fireChanged(item.getItemType(), OperationType.ADD, item.getNamePackage(), null);
	}

	/** Tells that the item changed */
	public void itemUpdated(Item item) {
		fireChanged(item.getItemType(), OperationType.UPDATE, item.getNamePackage(), null);
	}

	/** Removes the item, unless another item uses it, and tells it that it was removed */
	public void removeItem(ItemType type, NameAndPackage namePackage) throws ProjectException, ProjectCheckException {
		synchronized (this) {
			Item item = getItem(type, namePackage);
			for (TreeMap<NameAndPackage, Item> items : mapItemsByType.values()) {
				for (Item user : items.values()) {
					// Every item of every type is checked, so a removal costs one scan of the
					// whole project. The first user found is named in the message.
					if (user.getUsedItems().contains(item) || user.getProducedItems().contains(item)) {
						throw new ProjectCheckException("The " + type.name().toLowerCase() + " " + namePackage + " cannot be removed because the "
								+ user.getItemType().name().toLowerCase() + " " + user.getNamePackage() + " uses it");
					}
				}
			}
			// The item gets its removed() call while the lock is still held, before the listeners
			// hear of the DELETE.
			mapItemsByType.get(type).remove(namePackage).removed();
		}
		fireChanged(type, OperationType.DELETE, namePackage, null);
	}

	/** Gives the item a new name and package, free for its type */
	public void renameItem(ItemType type, NameAndPackage namePackage, NameAndPackage newNamePackage) throws ProjectException {
		synchronized (this) {
			Item item = getItem(type, namePackage);
			// The check runs before anything changes, so a taken name leaves the item as it was.
			// Renaming to the current name also fails here, because the item itself holds that
			// name.
			checkNameIsFree(type, newNamePackage);
			// The old key is removed before the item's name changes, and the item is put back
			// under the new key, so the map key and the item's name stay equal.
			mapItemsByType.get(type).remove(namePackage);
			item.setNamePackage(newNamePackage);
			mapItemsByType.get(type).put(newNamePackage, item);
		}
		fireChanged(type, OperationType.RENAME, newNamePackage, namePackage);
	}

	/** Moves the items to the package, keeping their names */
	public void moveItems(ItemType type, NameAndPackage[] namePackages, String pack) throws ProjectException {
		for (NameAndPackage namePackage : namePackages) {
			NameAndPackage newNamePackage = new NameAndPackage(namePackage.getName(), pack);
			// Items already in the package are skipped, which avoids the failure renameItem gives
			// for an unchanged name. Each item is renamed on its own: if one fails, the earlier
			// ones stay moved and have already fired their RENAME events. For example, a in
			// package x moved to y becomes a in y.
			if (!newNamePackage.equals(namePackage)) {
				renameItem(type, namePackage, newNamePackage);
			}
		}
	}

	/** The packages of the items of the type, sorted */
	public synchronized String[] extractPackages(ItemType type) {
		TreeSet<String> packages = new TreeSet<String>();
		for (NameAndPackage namePackage : mapItemsByType.get(type).keySet()) {
			// Items in the empty package add no entry; the TreeSet removes duplicates and sorts
			// the names.
			if (!namePackage.getPackage().isEmpty()) {
				packages.add(namePackage.getPackage());
			}
		}
		return packages.toArray(new String[packages.size()]);
	}

	private void checkNameIsFree(ItemType type, NameAndPackage namePackage) throws ProjectException {
		if (mapItemsByType.get(type).containsKey(namePackage)) {
			throw new ProjectException("A " + type.name().toLowerCase() + " called " + namePackage + " already exists");
		}
	}

	public synchronized void addListener(IProjectListener listener) {
		listeners.add(listener);
	}

	public synchronized void removeListener(IProjectListener listener) {
		listeners.remove(listener);
	}

	private void fireChanged(ItemType type, OperationType operation, NameAndPackage namePackage, NameAndPackage oldNamePackage) {
		List<IProjectListener> copy;
		synchronized (this) {
			modified = true;
			// The copy lets listeners be added or removed while the loop runs, even from inside
			// projectChanged.
			copy = new ArrayList<IProjectListener>(listeners);
		}
		ProjectEvent event = new ProjectEvent(type, operation, namePackage, oldNamePackage);
		for (IProjectListener listener : copy) {
			try {
				listener.projectChanged(event);
			} catch (RemoteException e) {
				// A failing listener is logged, and the remaining listeners are still told.
				log.log(Level.WARNING, "Telling a listener of the change of " + namePackage + " got", e);
			}
		}
	}
}
