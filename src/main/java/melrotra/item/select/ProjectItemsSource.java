/*
 * Serves the items of one type from a remote project. getItems reads them all in one remote call
 * and wraps a RemoteException as ItemSourceException. setChangedListener registers a project
 * listener that drops events of other item types, reads the changed item again by name and passes
 * it on as add, remove or update. Failures while registering or while reading a changed item are
 * only logged, so callers never see an exception from either.
 */
package melrotra.item.select;

import java.rmi.RemoteException;
import java.util.logging.Level;
import java.util.logging.Logger;

import melrotra.item.events.project.IProjectListener;
import melrotra.item.events.project.ProjectEvent;
import melrotra.item.project.ProjectException;
import melrotra.item.type.ItemType;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.IRProject;
import melrotra.remote.util.RemoteItemHelp;

/**
 * The items of one type of a project
 */
public class ProjectItemsSource implements IItemsSource {
	private static Logger log = Logger.getLogger("ProjectItemsSource");
	private IRProject project;
	private ItemType type;

	public ProjectItemsSource(IRProject project, ItemType type) {
		this.project = project;
		this.type = type;
	}

	public ItemType getItemType() {
		return type;
	}

	public IRItem[] getItems() throws ItemSourceException {
		try {
			return project.getItems(type);
		} catch (RemoteException e) {
			throw new ItemSourceException("Reading the items of type " + type + " got", e);
		}
	}

	public void setChangedListener(final IItemsSourceListener listener) {
		IProjectListener projectListener = new IProjectListener() {
			public void projectChanged(ProjectEvent event) {
				if (event.getItemType() != type) {
					return;
				}
				try {
					switch (event.getOperationType()) {
					case ADD:
						listener.add(project.getItem(type, event.getNamePackage()));
						break;
					case DELETE:
						listener.remove(event.getNamePackage());
						break;
					case UPDATE:
						listener.update(project.getItem(type, event.getNamePackage()));
						break;
					// A rename reaches the listener as a removal under the old name followed by an
					// add of the item read under the new name, never as an update.
					case RENAME:
						listener.remove(event.getOldNamePackage());
						listener.add(project.getItem(type, event.getNamePackage()));
						break;
					}
				} catch (ProjectException e) {
					log.log(Level.WARNING, "Reading the changed item " + event.getNamePackage() + " got", e);
				} catch (RemoteException e) {
					log.log(Level.WARNING, "Reading the changed item " + event.getNamePackage() + " got", e);
				}
			}
		};
		try {
			RemoteItemHelp.exportObjectIfReallyRemote(projectListener, project);
			project.addListener(projectListener);
		} catch (RemoteException e) {
			log.log(Level.WARNING, "Listening to the items of type " + type + " got", e);
		}
	}
}
