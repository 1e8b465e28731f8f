/*
 * Answers the GUI's questions about which project items read or write which others, by scanning
 * the model project behind a LocalProject. The public methods take one of two routes. users scans
 * every item of a type and keeps those whose used or produced list contains any of the given
 * items. used filters one item's used list by type. Remote handles are turned back into model
 * items by toItem, results pass through the project's toRemote so the GUI gets its shared remote
 * objects, and toArray builds an array of the requested interface type.
 */
package melrotra.client;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import melrotra.item.InfoGathererException;
import melrotra.item.Item;
import melrotra.item.project.ProjectException;
import melrotra.item.type.ItemType;
import melrotra.remote.obj.RemoteItem;
import melrotra.remote.ri.IRInfoGatherer;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.ri.presentation.IRPresentation;
import melrotra.remote.ri.timer.IRTimer;

/**
 * Finds the related items in a project of the local machine, from what each item reads and writes
 */
public class LocalInfoGatherer implements IRInfoGatherer {
	/**
	 * Supplies the model items to scan and the cache of remote objects the results are taken from.
	 */
	private LocalProject project;

	public LocalInfoGatherer(LocalProject project) {
		this.project = project;
	}

	public IRFunctionHandler[] gatherFunctionsUsingMatrixAsInput(IRMatrix[] matrices) throws InfoGathererException {
		// The produced flag false asks which functions read the matrices; true, in the next
		// method, asks which write them.
		return users(ItemType.FUNCTION, matrices, false, IRFunctionHandler.class);
	}

	public IRFunctionHandler[] gatherFunctionsUsingMatrixAsOutput(IRMatrix[] matrices) throws InfoGathererException {
		return users(ItemType.FUNCTION, matrices, true, IRFunctionHandler.class);
	}

	public IRChart[] gatherChartsUsingMatrix(IRMatrix[] matrices) throws InfoGathererException {
		return users(ItemType.CHART, matrices, false, IRChart.class);
	}

	public IRPresentation[] gatherPresentationsUsingMatrix(IRMatrix[] matrices) throws InfoGathererException {
		return users(ItemType.PRESENTATION, matrices, false, IRPresentation.class);
	}

	public IRTimer[] gatherTimersUsingFunction(IRFunctionHandler[] functions) throws InfoGathererException {
		return users(ItemType.TIMER, functions, false, IRTimer.class);
	}

	public IRMatrix[] gatherMatricesUsedByFunction(IRFunctionHandler function) throws InfoGathererException {
		return used(function, ItemType.MATRIX, IRMatrix.class);
	}

	public IRMatrix[] gatherMatricesUsedByChart(IRChart chart) throws InfoGathererException {
		return used(chart, ItemType.MATRIX, IRMatrix.class);
	}

	public IRMatrix[] gatherMatricesUsedByPresentation(IRPresentation presentation) throws InfoGathererException {
		return used(presentation, ItemType.MATRIX, IRMatrix.class);
	}

	/** The items of the type that read (or write, if produced) any of the given items */
	private <T> T[] users(ItemType type, IRItem[] usedItems, boolean produced, Class<T> remoteClass) throws InfoGathererException {
		// Every given item is converted before any scan, so a lookup failure throws before any
		// result is built.
		List<Item> used = new ArrayList<Item>();
		for (IRItem item : usedItems) {
			used.add(toItem(item));
		}
		// A user that matches several given items is kept once, in the order of its first match;
		// for example, a function reading both given matrices A and B is found twice but listed
		// once.
		Set<IRItem> result = new LinkedHashSet<IRItem>();
		for (Item user : project.getProject().getItems(type)) {
			List<Item> related = produced ? user.getProducedItems() : user.getUsedItems();
			for (Item item : used) {
				if (related.contains(item)) {
					result.add(project.toRemote(user));
				}
			}
		}
		return toArray(result, remoteClass);
	}

	/** The items of the type that the user reads */
	private <T> T[] used(IRItem user, ItemType type, Class<T> remoteClass) throws InfoGathererException {
		Set<IRItem> result = new LinkedHashSet<IRItem>();
		// Only items of the requested type are kept, in the order of the user's used list; the set
		// drops repeats, since toRemote returns the same object for the same item.
		for (Item item : toItem(user).getUsedItems()) {
			if (item.getItemType() == type) {
				result.add(project.toRemote(item));
			}
		}
		return toArray(result, remoteClass);
	}

	/**
	 * A RemoteItem already holds its model item; any other handle is looked up in the project by
	 * type and name, and both lookup failures become InfoGathererException.
	 */
	private Item toItem(IRItem item) throws InfoGathererException {
		if (item instanceof RemoteItem) {
			return ((RemoteItem) item).getItem();
		}
		try {
			return project.getProject().getItem(item.getItemType(), item.getNamePackage());
		} catch (ProjectException e) {
			throw new InfoGathererException("Finding the item in the project got", e);
		} catch (java.rmi.RemoteException e) {
			throw new InfoGathererException("Finding the item in the project got", e);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T[] toArray(Set<IRItem> items, Class<T> remoteClass) {
		// The set is copied into a new array of remoteClass of the same size, so two charts asked
		// as IRChart give an IRChart[2]; an element that is not a remoteClass makes the copy throw
		// ArrayStoreException.
		return Arrays.asList(items.toArray()).toArray((T[]) Array.newInstance(remoteClass, items.size()));
	}
}
