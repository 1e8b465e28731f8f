package melrotra.gui.trees;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import melrotra.gui.GUIException;
import melrotra.gui.MelrotraIconModel;
import melrotra.gui.menu.ITreePopupMenu;
import melrotra.gui.menu.ITreeTopMenu;
import melrotra.gui.util.IImagePool;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.SWTUtils;
import melrotra.gui.util.ToolItemMenuAdapter;
import melrotra.gui.util.TreeHelper;
import melrotra.item.NameAndPackage;
import melrotra.remote.ri.IRItem;
import melrotra.remote.util.RemoteItemHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TreeAdapter;
import org.eclipse.swt.events.TreeEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Shows IRItems grouped by their dotted package path. A package node is a TreeItem with null data,
 * and an item node holds its IRItem as data; isPackage and the lookups rely on that rule. Model
 * events are applied to the widgets through the display's async queue.
 */
public class NamePackageTree extends Composite implements INamePackageTreeModelListener{

	private Tree tree;
	private INamePackageTreeIconsModel iconsModel;
	private INamePackageTreeModel model;
	private String text;
	private ITreePopupMenu popupMenuHandler;
	private ITreeTopMenu topMenuHandler;
	private Menu topMenu;
	private List<INamePackageTreeSelectionListener> lstListener = new ArrayList<INamePackageTreeSelectionListener>(1);
	private boolean isExpanded = false;
	private PartialNameSelector selector;
	private boolean enterToFind;
	private IImagePool imagePool;
	
	public NamePackageTree(Composite parent, INamePackageTreeModel model,
						   String text, ITreePopupMenu popupMenuHandler, ITreeTopMenu topMenuHandler,
						   IImagePool imagePool, boolean dragEnabled, boolean enterToFind) {
		super(parent, SWT.BORDER);
		this.imagePool = imagePool;
		this.iconsModel = new MelrotraIconModel(this.imagePool);
		this.model = model;
		this.text = text;
		this.popupMenuHandler = popupMenuHandler;
		this.topMenuHandler = topMenuHandler;
		this.enterToFind = enterToFind;
		buildGUI();
		if(dragEnabled) setupDrag();
	} // constructor
	
	private void buildGUI() {
		setLayout(SWTUtils.zeroMargin(new GridLayout()));

		Composite cmpLeftTop = new Composite(this, SWT.NONE);
		cmpLeftTop.setLayout(SWTUtils.zeroMarginVertical(new GridLayout(2, false)));
		cmpLeftTop.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));

		// The top menu must exist before the drop-down adapter below is given topMenu.
		buildTopMenu();
		
		ToolBar tlbProjects = new ToolBar(cmpLeftTop, SWT.FLAT | SWT.RIGHT);
		ToolItem tlitmMenu = SWTUtils.addToolItem(tlbProjects, SWT.DROP_DOWN, text, null, null);
		tlitmMenu.addSelectionListener(new ToolItemMenuAdapter(tlitmMenu, topMenu, tlbProjects));
		tlbProjects.setLayoutData(new GridData(SWT.NONE, SWT.NONE, false, false));
		
		selector = new PartialNameSelector(cmpLeftTop, new TreeSelectorListener(this, model), enterToFind, imagePool);
		selector.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
	
		
		// The tree must exist before setTreeContent fills it. The model listener is registered
		// only after that first fill.
		tree = new Tree(this, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		setTreeContent(model);
		model.addListener(this);

		if(popupMenuHandler != null){
			Menu mnuPopupProjects = new Menu(tree.getShell(), SWT.POP_UP);
			popupMenuHandler.addMenu(mnuPopupProjects, this);
			tree.setMenu(mnuPopupProjects);
			// The popup handler also gets tree selection events, so it can track what its menu
			// acts on.
			tree.addSelectionListener(popupMenuHandler);
		}
		
		tree.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				TreeItem item = (TreeItem) e.item;
				if (item == null) {
					return;
				}
				// Enter or double-click expands the node. Listeners receive its data, which is
				// null for a package node.
				item.setExpanded(true);
				IRItem itm = (IRItem) e.item.getData();
				notifyDoubleClicked(itm);					
			} // widgetDefaultSelected
			@Override
			public void widgetSelected(SelectionEvent e) {
				if(SWTUtils.somethingIsSelected(e)){
					IRItem itm = (IRItem) e.item.getData();
					notifySelected(itm);
				} // if
			}// widgetSelected
		});
		
		tree.addTreeListener(new TreeAdapter() {
			@Override
			public void treeExpanded(TreeEvent e) {
				TreeItem item = (TreeItem) e.item;
				if (item == null) {
					return;
				}
				// Only nodes that have children switch between the open and closed package icons.
				if (item.getItemCount() > 0) {
					item.setImage(iconsModel.getPackageOpenIcon());
				}
			}//treeExpanded
			@Override
			public void treeCollapsed(TreeEvent e) {
				TreeItem item = (TreeItem) e.item;
				if (item == null) {
					return;
				}
				if (item.getItemCount() > 0) {
					item.setImage(iconsModel.getPackageCloseIcon());
				}
			}// treeCollapsed
		});
		
	} // buildGUI
	
	/**
	 * Creates the top menu for this tree.
	 */
	private void buildTopMenu(){
		topMenu = new Menu(getShell(), SWT.POP_UP);
		
		//expand
		SWTUtils.addPushMenu(topMenu, "Expand", imagePool.getImage("plus"), true,
				new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						expandTree(true);
					}//widgetSelected
				});
		
		//collapse
		SWTUtils.addPushMenu(topMenu, "Collapse", imagePool.getImage("minus"), true,
				new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						expandTree(false);
					}//widgetSelected
				});
		
		//other entries
		if(topMenuHandler != null){
			topMenuHandler.addMenu(topMenu, this);
		} //if
		
	} // buildTopMenu
	
	/**
	 * Matches on display text only and returns the first match, so two siblings with the same text
	 * cannot be told apart.
	 */
	private TreeItem getNodeWithNameInChildren(String name, TreeItem items[]) {
		for (TreeItem itItem : items) {
			if (itItem.getText().equals(name)) {
				return itItem;
			} // if
		} // for
		return null;
	} // getNodeWithNameInChildren
	
	/**
	 * Adds an item to the tree
	 * 
	 * @param item
	 *            The item to be added
	 * @throws TreeException 
	 */
	private void addItem(IRItem item) throws TreeException{
		// Walks the package path one token at a time and creates any missing package node. For
		// "a.b" with name "X", the result is a → b → X. Nodes created for earlier tokens stay in
		// the tree if a later step throws.
		try{
			TreeItem packageItem = null;
			TreeItem lastPackageItem = null;
			NameAndPackage itmNamePackage = item.getNamePackage();
			String name = itmNamePackage.getName();
			String packageName = itmNamePackage.getPackage();
			// split takes a regex, so the dot is escaped.
			String packageTokens[] = packageName.isEmpty() ? new String[0] : packageName.split("\\.");
			TreeItem children[] = tree.getItems();
			for (String itPkgName : packageTokens) {
				packageItem = getNodeWithNameInChildren(itPkgName, children);
				if (packageItem == null) { // if there is not the package in
											// the root
					if (lastPackageItem != null) {
						packageItem = new TreeItem(lastPackageItem, SWT.NONE);
						// isExpanded keeps the last Expand/Collapse choice from the top menu, so
						// new nodes follow it.
						if (isExpanded)
							lastPackageItem.setExpanded(true);
					} // if
					else {
						packageItem = new TreeItem(tree, SWT.NONE);
					} // else
					packageItem.setText(itPkgName);
					packageItem.setImage(iconsModel.getPackageCloseIcon());
				} // if
				// A node with this text that holds data is an item, and an item cannot also serve
				// as a package on the path.
				if (!isPackage(packageItem)) {
					throw new TreeException("It exists a node "
							+ itmNamePackage
							+ " in the tree, but it is not a package");
				}//if
				children = packageItem.getItems();	
				lastPackageItem = packageItem;
			} // for each element of package path
			TreeItem itItem;
			// packageItem is null only when the package gave no tokens, and then the item goes at
			// the root.
			if (packageItem != null) {
				// No duplicate check is made, so adding the same name-package twice gives two
				// leaves. The lookups find only the first.
				itItem = new TreeItem(packageItem, SWT.NONE);
			} else {
				itItem = new TreeItem(tree, SWT.NONE);
			} // else
			itItem.setText(name);
			itItem.setImage(iconsModel.getItemIcon(item));
			itItem.setData(item);
			// The parent is expanded after the child exists, so the new item becomes visible.
			if ((lastPackageItem != null) && (isExpanded)) {
				lastPackageItem.setExpanded(true);
			} // if
			
		}catch(RemoteException ce){
			// Remote and GUI failures reach callers as TreeException, with the item's name-package
			// in the message.
			throw new TreeException("Adding the item"+ RemoteItemHelp.getNamePackage(item) + " got", ce);
		}catch (GUIException e) {
			throw new TreeException("Adding the item"+ RemoteItemHelp.getNamePackage(item) + " got", e);
		}//catch
	} // addItem
	
	/**
	 * Finds a tree item
	 * 
	 * @param itmNamePackage
	 *            The name-package of the tree item to be found
	 * @return The TreeItem with the name and package passed
	 * @throws TreeException
	 *             If there is a node in the tree that is with the name and
	 *             package passed, but it is considered a package
	 * @throws TreeException
	 *             If there is not an item with the name and package passed
	 */
	private TreeItem findTreeItem(NameAndPackage itmNamePackage)
			throws TreeException {
		String name = itmNamePackage.getName();
		String packageName = itmNamePackage.getPackage();
		// Follows the same path as addItem, but it throws instead of creating nodes when a step is
		// missing.
		StringTokenizer packageTokens = new StringTokenizer(packageName, ".");
		TreeItem lastItem = null;
		TreeItem actualItem = null;
		TreeItem children[] = tree.getItems();
		while (packageTokens.hasMoreTokens()) {
			String itPkg = packageTokens.nextToken();
			actualItem = getNodeWithNameInChildren(itPkg, children);
			if (actualItem == null) {
				throw new TreeException("The name-package " + itmNamePackage
						+ " is not in the tree");
			}//if
			if (!isPackage(actualItem)) {
				throw new TreeException("It exists a node " + itmNamePackage
						+ " in the tree, but it is not a package");
			}//if
			lastItem = actualItem;
			children = lastItem.getItems();
		} // while tokens for package
		// The name is looked up only among the children of the deepest package node.
		actualItem = getNodeWithNameInChildren(name, lastItem == null ? tree.getItems() : lastItem.getItems());
		if (actualItem == null) {
			throw new TreeException("The name-package " + itmNamePackage
					+ " is not in the tree");
		} else if (isPackage(actualItem)) {
			throw new TreeException("It exists a node " + itmNamePackage
					+ " in the tree, but it is not an item");
		} // if
		return actualItem;
	} // findTreeItem
	
	/**
	 * If the tree item passed is a package
	 * 
	 * @param ti
	 *            The item to be verified
	 * @return true, if the item is a package,false otherwise
	 */
	private boolean isPackage(TreeItem ti) {
		if (ti.getData() == null)
			return true;
		else
			return false;
	} // isPackage
	
	/**
	 * Removes the item at the name-package passed. So, it removes the ancestors
	 * (if they have 1 child)
	 * 
	 * @param itmNamePackage
	 *            The name-package of the item to be removed
	 * @throws TreeException
	 *             If there is not an item in this name-package
	 * @throws TreeException
	 *             If an ancester of the item to be removed has 0 children
	 */
	private void removeItem(NameAndPackage itmNamePackage) throws TreeException {
		TreeItem actualItem = null;
		actualItem = findTreeItem(itmNamePackage);
		if (actualItem == null) {
			throw new TreeException("The name-package " + itmNamePackage
					+ " is not in the tree");
		} // if
		// The leaf goes in first and each emptied ancestor is added at the front. Polling
		// therefore disposes the topmost ancestor first, and disposing a node also disposes its
		// subtree.
		LinkedList<TreeItem> itemStack = new LinkedList<TreeItem>();
		itemStack.addFirst(actualItem);
		addEmptyParentsToRemoveStack(actualItem, itemStack);
		removeAllFromStack(itemStack);
	} // removeItem

	/**
	 * Removes the items from a stack
	 * 
	 * @param itemStack The stack of TreeItems to be removed
	 */
	private void removeAllFromStack(LinkedList<TreeItem> itemStack) {
		while (itemStack.size() > 0) {
			TreeItem itm = itemStack.poll();
			itm.dispose();
		} // while
	} // removeAllFromStack
	
	/**
	 * Adds all empty-siblingless ancestors of a TreeItem to a stack to be
	 * removed
	 * 
	 * @param initialItem
	 *            The TreeItem to verify if has an empty-siblingless ancestor
	 * @throws TreeException
	 *             If an ancestor of the initialItem has 0 children
	 */
	private void addEmptyParentsToRemoveStack(TreeItem initialItem,
			LinkedList<TreeItem> itemStack) throws TreeException {
		TreeItem actualItem = initialItem;
		TreeItem parent;
		// Climbs while the parent has exactly one child, which is the node being removed. It stops
		// at the first parent with siblings, or at a root-level node. With a → b → X alone,
		// removing X removes X, b and a. If a also holds Y, only X and b go.
		while ((parent = actualItem.getParentItem()) != null) {
			int children = parent.getItemCount();
			// A parent reached from an existing child should never report 0 children. This guards
			// against a tree that is out of step with itself.
			if (children == 0) {
				throw new TreeException("The ancestor " + parent.getText()
						+ " of the item " + initialItem.getText()
						+ " has 0 children");
			} //if
			if (children == 1) { // siblingless
				itemStack.addFirst(parent);
				actualItem = parent;
			}//if
			else
				break;
		} // while has parent
	}// addEmptyParentsToRemoveStack
	
	/**
	 * Updates the tree item passed
	 * 
	 * @param item
	 *            The tree item to be updated
	 * @throws TreeException
	 *             If there is not a treeItem with the name and package of the
	 *             item passed
	 */
	private void updateItem(IRItem item) throws TreeException {
		TreeItem actualItem = null;
		try{
			NameAndPackage itmNamePackage = item.getNamePackage();
			actualItem = findTreeItem(itmNamePackage);
			if (actualItem == null) {
				throw new TreeException("The name-package " + itmNamePackage
						+ " is not in the tree");
			} // if
			// Replaces the stored IRItem, so later getData calls return the updated object. The
			// icon is recomputed from it.
			actualItem.setData(item);
			actualItem.setImage(iconsModel.getItemIcon(item));
			// Selection listeners are told about the update whether or not the item is selected.
			for(INamePackageTreeSelectionListener it : lstListener){
				it.selected(item);
			}//for
	
		}catch(RemoteException re){
			throw new TreeException("Updating the item "+RemoteItemHelp.getNamePackage(item)+" got", re);
		}catch(GUIException ge){
			throw new TreeException("Updating the item "+RemoteItemHelp.getNamePackage(item)+" got", ge);
		}catch(Exception e){
			throw new TreeException("Updating the item "+RemoteItemHelp.getNamePackage(item)+" got", e);
		}//catch
	} // updateItem
	
	/**
	 * Sets the content of the tree from the model passed
	 * 
	 * @param model
	 *            The model where the tree content is in
	 */
	private void setTreeContent(INamePackageTreeModel model) {
		int numOfItems = model.getItemsNumber();
		try {
			// The first failing item stops the fill. Later items are not added, and one message
			// box reports the failure.
			for (int i = 0; i < numOfItems; i++) {
				IRItem item = model.getItem(i);
				addItem(item);
			} // for
		} catch (TreeException e) {
			MessageBoxAndLog.show(tree.getShell(), "Project",
					"Setting the tree content from the model got the tree got",
					e);
		}//catch
	} // setTreeContent
	
	@Override
	public void itemAdded(final IRItem item) {
		// Checked before getDisplay, because a disposed widget cannot return its display. The
		// inner check covers disposal between posting and running.
		if(isDisposed()) return;
		getDisplay().asyncExec(new Runnable(){
			public void run() {
				try {
					if(!tree.isDisposed()) addItem(item);
				} catch (TreeException e) {
					MessageBoxAndLog.show(tree.getShell(), "Project",
							"Adding the item "+ RemoteItemHelp.getNamePackage(item) + " to the tree got", e);
				}//catch
			}//run
		});
	} // itemAdd
	
	@Override
	public void itemRemoved(final IRItem item) {
		if(isDisposed()) return;
		try {
			// The name-package is read here, on the calling thread, because the remote call can
			// fail. The Runnable only uses the value it captured.
			final NameAndPackage namePackageToDelete = item.getNamePackage();
			getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					try {
						if (!tree.isDisposed())
							removeItem(namePackageToDelete);
					} catch (TreeException e) {
						MessageBoxAndLog.show(tree.getShell(), "Project",
								"Removing the item " + namePackageToDelete
										+ " from the tree got", e);
					}// catch
				}// run
			}); // getDisplay().asyncExec
		} // try
		catch (final RemoteException re) {
			// The model may call from another thread, so the message is shown on the UI thread.
			final String namePackage = RemoteItemHelp.getNamePackage(item);
			getDisplay().asyncExec(new Runnable() {
				public void run() {
					if (!tree.isDisposed())
						MessageBoxAndLog.show(tree.getShell(), "Project",
								"Removing the item " + namePackage + " from the tree got", re);
				}// run
			});
		}//catch
	} // itemRemoved
	
	@Override
	public void itemRenamed(final IRItem item, final NameAndPackage namePackageToDelete) {
		if(isDisposed()) return;
		getDisplay().asyncExec(new Runnable(){
			public void run() {
				try {
					if(! tree.isDisposed()) renameItem(item, namePackageToDelete);
				} catch (TreeException e) {
					MessageBoxAndLog.show(tree.getShell(), "Project",
							"Renaming the item "+ RemoteItemHelp.getNamePackage(item) + 
							"from the old name"+namePackageToDelete+" to the tree got", e);
				}//catch
			}//run
		});
	}//itemRenamed
	
	/**
	 * Renames a TreeItem.
	 * 
	 * @param item The TreeItem with the properties of the RItem after renaming
	 * @param namePackageToDelete The name-package of the RItem before renaming
	 * @throws TreeException If the tree got (that is, the tree content is not
	 *          right) trying to rename the TreeItem
	 */
	private void renameItem(IRItem item, NameAndPackage namePackageToDelete) throws TreeException {
		// Removal comes first so the old path's emptied packages are pruned before the new path is
		// built. If removal throws, the add is skipped.
		removeItem(namePackageToDelete);
		addItem(item);
	} // renameItem
	
	@Override
	public void itemUpdated(final IRItem item) {
		if(isDisposed()) return;
		getDisplay().asyncExec(new Runnable(){
			public void run() {
				try {
					if(!tree.isDisposed()) updateItem(item);
				} catch (TreeException e) {
					MessageBoxAndLog.show(tree.getShell(), "Project",
							"Updating the item "+ RemoteItemHelp.getNamePackage(item) + " from the tree got", e);
				}//catch
			}//run
		});
	}// itemUpdated
	
	private void setupDrag() {
		Transfer[] ts = new Transfer[] {TextTransfer.getInstance()};
		DragSource source = new DragSource(tree, DND.DROP_LINK | DND.DROP_COPY | DND.DROP_MOVE);
	    source.setTransfer(ts);

	    // A one-slot array lets the listener carry the dragged node from dragStart to dragSetData.
	    final TreeItem[] dragSourceItem = new TreeItem[1];
	    source.addDragListener(new DragSourceListener() {
	    	@Override
	    	public void dragStart(DragSourceEvent event) {
	    		TreeItem[] selection = tree.getSelection();
	    		// Only nodes without children can be dragged, and only the first selected node is
	    		// used.
	    		if (selection.length > 0 && selection[0].getItemCount() == 0) {
	    			event.doit = true;
	    			dragSourceItem[0] = selection[0];
	    		} else {
	    			event.doit = false;
	    		}//else
	    	}//dragStart

	    	@Override
	    	public void dragSetData(DragSourceEvent event) {
	    		IRItem item=(IRItem) dragSourceItem[0].getData();
	    		try {
					NameAndPackage namePackage = item.getNamePackage();
					// The transfer text is the item type, then "!", then the name-package, each as
					// its toString gives it.
					event.data = item.getItemType().toString() + "!" + namePackage.toString();
				} catch (RemoteException re) {
					MessageBoxAndLog.show(tree.getShell(), "Project",
							"Drag&drop-ing the item "+ RemoteItemHelp.getNamePackage(item) + " to the tree got", re);
				}//catch
	    	}//dragSetData

	    	@Override
	    	public void dragFinished(DragSourceEvent event) {
	    	} // dragFinished
	    }); //source.addDragListener(new DragSourceListener()
	} // setupDrag
	
		/******************************************************************/
		/*                                                                */
		/*                              Getters                           */
		/*                                                                */
		/******************************************************************/
	    
	    /**
	     * Gets the name of the package selected in the tree.
	     * 
	     * @return The name of the package selected in the tree; if nothing is
	     *         selected, gets ""
	     */
	    public String getSelectedPackage() {
	    	TreeItem selectedItems[] = tree.getSelection();
	    	if (selectedItems != null && selectedItems.length > 0) {
	    		TreeItem selectedItem = selectedItems[0];
	    		// A selected node without children counts as an item, so its parent gives the
	    		// package. A node with children is the package itself. Selecting X under a → b, or
	    		// selecting b, both give "a.b".
	    		if(selectedItem.getItemCount() == 0){
	    			selectedItem = selectedItem.getParentItem();
	    		}//if
	    		if(selectedItem != null){
		    		String ret = selectedItem.getText();
		    		TreeItem parent;
		    		// Prepends each ancestor's text to build the dotted path. A root-level item
		    		// has no parent, and the method then returns "".
		    		while ((parent = selectedItem.getParentItem()) != null) {
		    			ret = parent.getText() + "." + ret;
		    			selectedItem = parent;
		    		} // while
		    		return ret;
	    		}//if
	    	} // if
	    	return "";
	    } // getSelectedPackage
	    
	    /**
	     * Gets the item selected.
	     * 
	     * @return The item selected; null if there is not an item selected
	     */
	    public IRItem getSelectedItem() {
	    	if (tree.getSelection() != null && tree.getSelectionCount() > 0) {
	    		// Only the first selected node counts. A package node gives null.
	    		return (IRItem)tree.getSelection()[0].getData();
	    	}//if
	    	return null;
	    }//getSelectedItem

	    /**
	     * Gets the items represented by treeItems, mapped by their name-package.
	     * The items got are put in itmNames.
	     * 
	     * @param treeItems
	     *            The tree items to be got
	     * @param includeChildrenOfGroups Flag indicating if the children of groups
	     *          selected should be included too
	     * @param itmNames
	     *            The name-package mapped to the items got
	     * @throws TreeException
	     */
	    private void getItems(TreeItem treeItems[], boolean includeChildrenOfGroups,
	    		Map<NameAndPackage, IRItem> itmNames) throws TreeException {
	    	for (TreeItem it : treeItems) {
	    		IRItem itItem = (IRItem) it.getData();
	    		try {
	    			// Package nodes are skipped unless includeChildrenOfGroups is set, and then
	    			// their whole subtree is collected.
	    			if (itItem != null) {
	    				itmNames.put(itItem.getNamePackage(), itItem);
	    			}//if
	    			// it is a package
	    			else if (includeChildrenOfGroups) {
	    				getItems(it.getItems(), includeChildrenOfGroups, itmNames);
	    			} // else
	    		} catch (RemoteException re) {
	    			throw new TreeException("Getting the item "+ RemoteItemHelp.getNamePackage(itItem) + " from the tree got", re);
	    		}//catch
	    	} // for
	    } // getItems
	    
	    /**
	     * Gets the selected items in the tree.
	     * 
	     * @return The selected items in the tree; null if there is not one selected
	     * @throws TreeException 
	     */
	    public List<IRItem> getSelectedItems(boolean includeChildrenOfGroups) throws TreeException{
	    	TreeItem[] selectedTrees = tree.getSelection();
	    	if (selectedTrees != null && tree.getSelectionCount() > 0) {
	    		// Keying by NameAndPackage stores an item selected both directly and through its
	    		// package only once. The result follows the TreeMap order of NameAndPackage.
	    		Map<NameAndPackage, IRItem> itmNames = new TreeMap<NameAndPackage, IRItem>();
	    		getItems(selectedTrees, includeChildrenOfGroups, itmNames);
	    		return new ArrayList<IRItem>(itmNames.values());
	    	}//if
	    	// This returns null with no selection, but an empty list when only packages are
	    	// selected without includeChildrenOfGroups.
	    	return null;
	    } // getSelectedItems
	    
	    /**
	     * Expands or collapses all the tree
	     */
	    public void expandTree(boolean expand){
	    	TreeHelper.expand(tree, expand);
	    	// Remembered so that items added later are expanded or left collapsed to match.
	    	isExpanded = expand;
	    } // expandTree
	    
		public boolean isFocusControl() {
			return tree.isFocusControl();
		} // isFocusControl
		
		public ITreePopupMenu getPopupMenuHandler(){
			return popupMenuHandler;
		}//getPopupMenuHandler
		
		public void addSelectionListener(INamePackageTreeSelectionListener listener){
			lstListener.add(listener);
		}//addSelectionListener
		
		public void selectItem(NameAndPackage itmNamePackage){
			try {
				TreeItem sel = findTreeItem(itmNamePackage);
				if(sel != null){
					tree.setSelection(new TreeItem[]{sel});
					tree.showSelection();
					// Listeners are notified as if the user had selected the item.
					notifySelected((IRItem) sel.getData());
				} // if
			} // try
			catch (TreeException re) {
				MessageBoxAndLog.show(tree.getShell(), "Project",
						"Selecting the item "+ itmNamePackage + " in the tree got", re);
			}//catch
		} // selectItem

		private void notifySelected(IRItem item){
			for(INamePackageTreeSelectionListener it : lstListener){
				it.selected(item);
			}//for
		} // notifySelected
		
		private void notifyDoubleClicked(IRItem item){
			for(INamePackageTreeSelectionListener it : lstListener){
				it.doubleClicked(item);
			}//for
		} // notifyDoubleClicked
		
		public boolean isSearching(){
			return selector.inText();
		} // isSearching
		
} // class
