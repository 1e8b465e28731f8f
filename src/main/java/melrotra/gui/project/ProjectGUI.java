/*
 * A project tab builds a flat toolbar of check buttons above a horizontal sash holding one
 * NamePackageTree per entry of TREE_TYPES, each backed by a ListTreeModel filled from the
 * project's items. Three maps keyed by item type tie each button, tree and model together, and
 * setTreeSelected keeps a tree's visibility and its button's check state in step. A project
 * listener posts each change event to the display thread and applies it to the model of the
 * event's type. The listener stays registered with the project until stopListening removes it.
 */
package melrotra.gui.project;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import melrotra.gui.IGUIProjectOwner;
import melrotra.gui.MachineGUI;
import melrotra.gui.MainGUI;
import melrotra.gui.menu.ITreePopupMenu;
import melrotra.gui.menu.ChartsTreeMenu;
import melrotra.gui.menu.FunctionsTreeMenu;
import melrotra.gui.menu.ItemsTreeMenu;
import melrotra.gui.menu.MatricesTreeMenu;
import melrotra.gui.menu.TimersTreeMenu;
import melrotra.gui.trees.ListTreeModel;
import melrotra.gui.trees.ModelException;
import melrotra.gui.trees.NamePackageTree;
import melrotra.gui.util.DialogSettings;
import melrotra.item.NameAndPackage;
import melrotra.item.events.project.IProjectListener;
import melrotra.item.events.project.ProjectEvent;
import melrotra.item.project.ProjectException;
import melrotra.item.type.ItemType;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.IRProject;
import melrotra.remote.util.RemoteItemHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * The tab of a project: a tree of the items of each type, shown or hidden with the buttons at the
 * top (Ctrl+1..5). The trees follow the changes of the project.
 */
public class ProjectGUI extends Composite implements IGUIProjectOwner {
	/** The types that have a tree, in the order of Ctrl+1..5 */
	private static final ItemType[] TREE_TYPES = Arrays.copyOf(ItemType.values(), 5);

	private MachineGUI machineGUI;
	private IRProject project;
	private String projectId;
	/**
	 * These three maps only hold entries for the types in TREE_TYPES, so the public methods that
	 * look up a tree or button by type need one of those types, while applyChange skips other
	 * types through its null check.
	 */
	private Map<ItemType, NamePackageTree> mapTreeByType = new EnumMap<ItemType, NamePackageTree>(ItemType.class);
	private Map<ItemType, ListTreeModel> mapModelByType = new EnumMap<ItemType, ListTreeModel>(ItemType.class);
	private Map<ItemType, ToolItem> mapButtonByType = new EnumMap<ItemType, ToolItem>(ItemType.class);
	private SashForm sash;
	private IProjectListener projectListener;
	/**
	 * Set by buildTreeMenu for the four types that have getters; the charts menu is held only by
	 * its tree.
	 */
	private MatricesTreeMenu matricesTreeMenu;
	private FunctionsTreeMenu functionsTreeMenu;
	private ItemsTreeMenu presentationsTreeMenu;
	private TimersTreeMenu timersTreeMenu;

	/**
	 * @param projectId identifies the project in the ids of the window positions
	 */
	public ProjectGUI(Composite parent, MachineGUI machineGUI, IRProject project, String projectId) throws RemoteException, ModelException {
		super(parent, SWT.NONE);
		this.machineGUI = machineGUI;
		this.project = project;
		this.projectId = projectId;
		// The models must exist before the listener is added, or an early event would find no
		// model and be dropped.
		buildGUI();
		listenToProject();
	}

	private void buildGUI() throws RemoteException, ModelException {
		setLayout(new GridLayout());
		ToolBar toolBar = new ToolBar(this, SWT.FLAT | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		sash = new SashForm(this, SWT.HORIZONTAL);
		sash.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Buttons are added in TREE_TYPES order, and the trees are added to the sash in the same
		// order, so the button order matches the pane order.
		for (final ItemType type : TREE_TYPES) {
			final ToolItem button = new ToolItem(toolBar, SWT.CHECK);
			button.setText(treeTitle(type));
			button.setImage(getMainGUI().getImagePool().getImage(type.name().toLowerCase()));
			// Every tree starts visible, so each button starts checked to match.
			button.setSelection(true);
			button.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// The toolbar has already toggled the button; setTreeSelected sets the same
					// state again and hides or shows the tree.
					setTreeSelected(type, button.getSelection());
				}
			});
			mapButtonByType.put(type, button);
			// The project is read only once here; later changes reach the model through
			// applyChange, and ListTreeModel sorts the items by name.
			ListTreeModel model = new ListTreeModel(Arrays.asList(project.getItems(type)));
			ITreePopupMenu menu = buildTreeMenu(type);
			NamePackageTree tree = new NamePackageTree(sash, model, treeTitle(type), menu, null, getMainGUI().getImagePool(), true, false);
			mapModelByType.put(type, model);
			mapTreeByType.put(type, tree);
		}
	}

	/** The popup menu of the tree of the type */
	private ITreePopupMenu buildTreeMenu(ItemType type) {
		// Menus that have a getter are also stored in their field; CHART and any other type get a
		// fresh menu kept only by the tree.
		switch (type) {
		case MATRIX:
			matricesTreeMenu = new MatricesTreeMenu(this);
			return matricesTreeMenu;
		case FUNCTION:
			functionsTreeMenu = new FunctionsTreeMenu(this);
			return functionsTreeMenu;
		case CHART:
			return new ChartsTreeMenu(this);
		case TIMER:
			timersTreeMenu = new TimersTreeMenu(this);
			return timersTreeMenu;
		case PRESENTATION:
			presentationsTreeMenu = new ItemsTreeMenu(this, type);
			return presentationsTreeMenu;
		default:
			return new ItemsTreeMenu(this, type);
		}
	}

	private static String treeTitle(ItemType type) {
		String name = type.name().toLowerCase();
		// MATRIX is handled apart because the general rule would give "Matrixs"; for example TIMER
		// becomes "timer" and then "Timers".
		return type == ItemType.MATRIX ? "Matrices" : Character.toUpperCase(name.charAt(0)) + name.substring(1) + "s";
	}

	/** Updates the trees on each change of the project */
	private void listenToProject() throws RemoteException {
		projectListener = new IProjectListener() {
			public void projectChanged(final ProjectEvent event) {
				// Events may come from a thread other than the display's, so the work is posted
				// with asyncExec; the disposed check here avoids asking a disposed widget for its
				// display.
				if (isDisposed()) return;
				getDisplay().asyncExec(new Runnable() {
					public void run() {
						// The tab may have closed between posting and running, so disposal is
						// checked again.
						if (!isDisposed()) {
							applyChange(event);
						}
					}
				});
			}
		};
		RemoteItemHelp.exportObjectIfReallyRemote(projectListener, project);
		project.addListener(projectListener);
	}

	private void applyChange(ProjectEvent event) {
		ListTreeModel model = mapModelByType.get(event.getItemType());
		// Null for item types that have no tree; their events are ignored.
		if (model == null) return;
		try {
			switch (event.getOperationType()) {
			case ADD:
				// The item is fetched from the project again by its name, whereas DELETE passes
				// only the name, which is the key the model is indexed by.
				model.add(project.getItem(event.getItemType(), event.getNamePackage()));
				break;
			case DELETE:
				model.remove(event.getNamePackage());
				break;
			case UPDATE:
				model.update(project.getItem(event.getItemType(), event.getNamePackage()));
				break;
			case RENAME:
				// The event's namePackage is the new name, and oldNamePackage is the key under
				// which the model still holds the item.
				model.rename(project.getItem(event.getItemType(), event.getNamePackage()), event.getOldNamePackage());
				break;
			}
		} catch (ModelException e) {
			// Each of the three failures is only reported in the message view, so the tree may
			// keep showing the state it had before the change.
			getMainGUI().getMessageView().addMessage("Project", "Showing the change of " + event.getNamePackage() + " got", e);
		} catch (ProjectException e) {
			getMainGUI().getMessageView().addMessage("Project", "Showing the change of " + event.getNamePackage() + " got", e);
		} catch (RemoteException e) {
			getMainGUI().getMessageView().addMessage("Project", "Showing the change of " + event.getNamePackage() + " got", e);
		}
	}

	/** Stops following the project, before the tab closes */
	public void stopListening() {
		try {
			// A RemoteException is reported, not thrown, so closing the tab goes on.
			project.removeListener(projectListener);
		} catch (RemoteException e) {
			getMainGUI().getMessageView().addMessage("Project", "Closing the project got", e);
		}
	}

	public boolean isTreeSelected(ItemType type) {
		return mapTreeByType.get(type).getVisible();
	}

	/** Shows or hides the tree of the type */
	public void setTreeSelected(ItemType type, boolean selected) {
		mapTreeByType.get(type).setVisible(selected);
		mapButtonByType.get(type).setSelection(selected);
		// Lays the sash out again so its space is shared among the trees that are still visible.
		sash.layout(true);
	}

	/** Shows the tree of the type and selects the item in it */
	public void selectItemInTree(ItemType type, NameAndPackage namePackage) {
		// The tree is made visible first so that the selected item can be seen.
		setTreeSelected(type, true);
		mapTreeByType.get(type).selectItem(namePackage);
	}

	/** The menu of the tree that has the focus, null if none has it or its search field has it */
	public ITreePopupMenu getActiveTreeMenu() {
		// The map iterates in enum declaration order, and the first visible, focused tree that is
		// not searching gives the menu.
		for (NamePackageTree tree : mapTreeByType.values()) {
			if (tree.getVisible() && tree.isFocusControl() && !tree.isSearching()) {
				return tree.getPopupMenuHandler();
			}
		}
		return null;
	}

	/** The popup menu of the matrices tree */
	public MatricesTreeMenu getMatricesTreeMenu() {
		return matricesTreeMenu;
	}

	/** The popup menu of the functions tree */
	public FunctionsTreeMenu getFunctionsTreeMenu() {
		return functionsTreeMenu;
	}

	/** The popup menu of the presentations tree */
	public ItemsTreeMenu getPresentationsTreeMenu() {
		return presentationsTreeMenu;
	}

	/** The popup menu of the timers tree */
	public TimersTreeMenu getTimersTreeMenu() {
		return timersTreeMenu;
	}

	public IRProject getProject() {
		return project;
	}

	public String getProjectId() {
		return projectId;
	}

	public MachineGUI getMachineGUI() {
		return machineGUI;
	}

	public MainGUI getMainGUI() {
		// Both this and getDialogSettings are taken from the main GUI reached through the machine
		// GUI.
		return machineGUI.getMainGUI();
	}

	public DialogSettings getDialogSettings() {
		return getMainGUI().getDialogSettings();
	}
}
