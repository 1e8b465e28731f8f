package melrotra.gui.info;

import java.rmi.RemoteException;

import melrotra.TemplateException;
import melrotra.gui.GUIException;
import melrotra.gui.MachineGUI;
import melrotra.gui.MelrotraIconModel;
import melrotra.gui.TemplateGUI;
import melrotra.gui.action.ActionFactory;
import melrotra.gui.action.IAction;
import melrotra.gui.action.IEditAction;
import melrotra.gui.action.IInfoAction;
import melrotra.gui.action.IViewAction;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.util.IImagePool;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.SWTUtils;
import melrotra.item.NameAndPackage;
import melrotra.item.events.message.MessageType;
import melrotra.item.type.ItemType;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.IRProjectItem;
import melrotra.remote.ri.template.IRTemplate;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Panel for list of items (e.g matrixes or timers) with as an option able to
 * goto the items in the project or template tree
 * 
 * 
 */
public class ListInfoPanel {
	/** Parent for the panel */
	private Composite parent;

	/** Name of item shown in the panel */
	private String title;

	/** Panel group */
	private Group grpInfo;

	/** List of items shown */
	private IRItem[] arrItem;

	/** Type item to show */
	private ItemType type;

	/** Table showing the info */
	private Table tblInfo;

	/** Object responsible for producing the GUIs */
	private IAction action;

	/** Current shell */
	private Shell shell;

	/** Project GUI for the project connected to this operation */
	private ProjectGUI projectGUI;

	/**
	 * Create new info panel
	 * 
	 * @param parent
	 *            Parent for the panel
	 * @param projectGUI
	 *            Project GUI for this panel
	 * @param title
	 *            Name of the item type
	 * @param type
	 *            Type of the items shown
	 * @param arrItems
	 *            List of items to show
	 * @throws GUIException
	 *             Is case no related GUIAction is found
	 */
	@edu.umd.cs.findbugs.annotations.SuppressWarnings("EI2")
	public ListInfoPanel(final Composite parent, final ProjectGUI projectGUI,
			String title, final ItemType type, IRItem[] arrItems)
			throws GUIException {
		this.parent = parent;
		this.projectGUI = projectGUI;
		this.title = title;
		this.type = type;
		// Kept by reference. Row i of the table shows arrItem[i], so the array must not change
		// after construction.
		this.arrItem = arrItems;
		// The action type decides which of Edit, View and Info are offered as key shortcuts and
		// popup menu entries.
		action = ActionFactory.buildAction(type, projectGUI);
		// Edit, view and info dialogs opened from this panel use the project GUI's shell as
		// parent.
		shell = projectGUI.getShell();
		buildGUI();
	}

	/**
	 * Build the GUI
	 * 
	 * @throws GUIException 
	 */
	private void buildGUI() throws GUIException {
		try {
			grpInfo = new Group(parent, SWT.NONE);
			grpInfo.setLayout(new FillLayout());
			grpInfo.setText(title);
			tblInfo = new Table(grpInfo, SWT.NONE);
			tblInfo.addSelectionListener(new SelectionAdapter() {
				// Fires on a double-click or Enter on a row. e.item can be null, and that case is
				// ignored.
				public void widgetDefaultSelected(SelectionEvent e) {
					TableItem tableItem = (TableItem) e.item;
					if (tableItem != null) {
						selectItemInProjectTreeOrTemplateTree(tableItem);
					}
				}
			});
			// Fill in the table
			for (IRItem item : arrItem) {
				TableItem tableItem = new TableItem(tblInfo, SWT.NONE);
				// One remote call per item. A RemoteException stops the filling and is rethrown as
				// GUIException, and the rows added so far remain.
				tableItem.setText(item.getNamePackage().toString());
				IImagePool imagePool = projectGUI.getMainGUI().getImagePool();
				MelrotraIconModel melrotraIconModel = new MelrotraIconModel(imagePool);
				tableItem.setImage(melrotraIconModel.getItemIcon(item));
			}
			Menu menu = new Menu(parent.getShell(), SWT.POP_UP);
			tblInfo.setMenu(menu);
			tblInfo.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					// Exact match, so Ctrl together with Shift or Alt is ignored. SWT reports
					// letter keys as lowercase characters, hence 'e', 'v' and 'i'.
					if (e.stateMask == SWT.CTRL) {
						IRItem selectedItem = getSelectedItem();
						if (selectedItem != null) {
							// A shortcut whose interface the action does not implement does
							// nothing.
							if (e.keyCode == 'e'
									&& action instanceof IEditAction) {
								// Edit
								((IEditAction) action).edit(selectedItem, shell);
							} else if (e.keyCode == 'v'
									&& action instanceof IViewAction) {
								// View
								((IViewAction) action).view(selectedItem, shell);
							} else if (e.keyCode == 'i'
									&& action instanceof IInfoAction) {
								// Info
								((IInfoAction) action).info(selectedItem, shell);
							}
						}
					}
				}
			});
			// Menu entries mirror the shortcuts. If the action implements none of the three
			// interfaces, the popup menu stays empty.
			if (action instanceof IEditAction) {
				addMenu(menu, "Edit (Ctrl-E)", "edit",
						new SelectionAdapter() {
							public void widgetSelected(SelectionEvent e) {
								IRItem selectedItem = getSelectedItem();
								if (selectedItem != null) {
									((IEditAction) action).edit(selectedItem,
											shell);
								}
							}
						});
			}
			if (action instanceof IViewAction) {
				addMenu(menu, "View (Ctrl-V)", "view",
						new SelectionAdapter() {
							public void widgetSelected(SelectionEvent e) {
								IRItem selectedItem = getSelectedItem();
								if (selectedItem != null) {
									((IViewAction) action).view(selectedItem,
											shell);
								}
							}
						});
			}
			if (action instanceof IInfoAction) {
				addMenu(menu, "Info (Ctrl-I)", "info",
						new SelectionAdapter() {
							public void widgetSelected(SelectionEvent e) {
								IRItem selectedItem = getSelectedItem();
								if (selectedItem != null) {
									((IInfoAction) action).info(selectedItem,
											shell);
								}
							}
						});
			}
		} catch (RemoteException e) {
			throw new GUIException(
					"Building the content of the info panel " + title + " got",
					e);
		} 
	}

	/**
	 * Add a menu for the popup
	 * 
	 * @param menu
	 *            Menu to add to
	 * @param menuName
	 *            Name of the menu
	 * @param imageName
	 *            Image name to use
	 * @param listener
	 *            Listener to add
	 */
	private void addMenu(Menu menu, String menuName, String imageName,
			SelectionListener listener) {
		SWTUtils.addPushMenu(menu, menuName, projectGUI.getMainGUI()
				.getImagePool().getImage(imageName), true, listener);
	}

	/**
	 * Go to the right place according to action
	 * 
	 * @param tableItem
	 *            Item to show
	 */
	private void selectItemInProjectTreeOrTemplateTree(TableItem tableItem) {
		try {
			// Select the item clicked
			int index = tblInfo.indexOf(tableItem);
			IRItem irItem = arrItem[index];
			// Get the machine GUI
			MachineGUI machineGUI = projectGUI.getMachineGUI();
			NameAndPackage namePackage = irItem.getNamePackage();
			// Project items switch to this project's tab and are selected in its tree under the
			// panel's type. Templates clear the current project tab and are selected in the
			// template tree, but only if one is open.
			if(irItem instanceof IRProjectItem){
				// Notify that we are at this project tab
				machineGUI.setCurrentProjectTab(projectGUI);
				projectGUI.selectItemInTree(type, namePackage);
			}else if(irItem instanceof IRTemplate){
				// Notify that we are not working at a project tab
				machineGUI.setCurrentProjectTab(null);
				TemplateGUI templateGUI = machineGUI.getTemplateGUI();
				if(templateGUI != null){
					try{
						templateGUI.selectTemplateInTree(namePackage);
					}catch(TemplateException e){
						MessageBoxAndLog.show(shell,
								"Item info",
								"Selecting the template " + namePackage
										+ " got", e);
					}					
				}
			}else{
				// Any other kind of item only gets an error message.
				MessageBoxAndLog.show(shell,
						MessageType.ERROR,
						"Item info",
						"Item not recognized "
								+ namePackage);				
			}
		} catch (RemoteException e) {
			MessageBoxAndLog.show(shell, 
					"Item info",
			"Selecting the item in the project tree or template tree got", e);
		}
	}

	/**
	 * Get the currently selected item or null if no selection active
	 * @return Selected item
	 */
	private IRItem getSelectedItem() {
		// The table is single-select, so only the first entry is ever used.
		TableItem[] selection = tblInfo.getSelection();
		if (selection.length == 0) {
			return null;
		}
		TableItem tableItem = selection[0];
		return arrItem[tblInfo.indexOf(tableItem)];
	}
	
	/**
	 * Get the group panel for the list
	 * @return Group for the table
	 */
	public Group getGroup(){
		return grpInfo;
	}
}
