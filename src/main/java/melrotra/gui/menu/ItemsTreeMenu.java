/*
 * A popup menu for a project's tree of one item type. The constructor derives the label and gets
 * the type's action from ActionFactory. addMenu must run before the other methods, because it
 * stores the tree and builds the entries. New, Edit, View and Info are added only when the action
 * implements the matching interface. Remove, Rename, Move and Comment are always added and act on
 * the project or the comment editor directly. On selection events, widgetSelected enables the
 * entries that need a selected item, and widgetDefaultSelected picks what a double click opens.
 * Project failures are shown in message boxes.
 */
package melrotra.gui.menu;

import java.rmi.RemoteException;
import java.util.List;

import melrotra.gui.NamePackageDialogHandler;
import melrotra.gui.action.ActionFactory;
import melrotra.gui.action.IAction;
import melrotra.gui.action.IAddAction;
import melrotra.gui.action.IEditAction;
import melrotra.gui.action.IInfoAction;
import melrotra.gui.action.IViewAction;
import melrotra.gui.editor.CommentEditor;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.trees.NamePackageTree;
import melrotra.gui.trees.PackageChooser;
import melrotra.gui.trees.TreeException;
import melrotra.gui.util.IImagePool;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.util.SWTUtils;
import melrotra.item.NameAndPackage;
import melrotra.item.project.ProjectCheckException;
import melrotra.item.project.ProjectException;
import melrotra.item.type.ItemType;
import melrotra.item.util.NamePackageUtils;
import melrotra.remote.ri.IRItem;
import melrotra.remote.util.RemoteItemHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

/**
 * Popup menu of a project's tree of items of one type: new, edit, view and info through the action
 * of the type, and remove, rename, move and comment on the project.
 */
public class ItemsTreeMenu implements ITreePopupMenu {
	protected ProjectGUI projectGUI;
	protected Shell shell;
	protected NamePackageTree tree;
	private ItemType type;
	private String label;
	private IAction action;
	private MenuItem[] itemsOnSelection;

	public ItemsTreeMenu(ProjectGUI projectGUI, ItemType type) {
		this.projectGUI = projectGUI;
		this.type = type;
		this.shell = projectGUI.getShell();
		String name = type.name().toLowerCase();
		// The enum name is title-cased for the labels: MATRIX becomes "matrix" and then "Matrix".
		this.label = Character.toUpperCase(name.charAt(0)) + name.substring(1);
		this.action = ActionFactory.buildAction(type, projectGUI);
	}

	public void addMenu(Menu menu, NamePackageTree tree) {
		this.tree = tree;
		IImagePool pool = projectGUI.getMainGUI().getImagePool();
		// Only an action that implements IAddAction gets a "New" entry.
		if (action instanceof IAddAction) {
			SWTUtils.addPushMenu(menu, "New " + label, pool.getImage("new"), true, new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					add();
				}
			});
		}
		// The entry is null when the action cannot edit; widgetSelected skips null entries.
		MenuItem itemEdit = action instanceof IEditAction ? SWTUtils.addPushMenu(menu, "Edit " + label + " (Ctrl-E)", pool.getImage("edit"), false, new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				edit();
			}
		}) : null;
		MenuItem itemView = action instanceof IViewAction ? SWTUtils.addPushMenu(menu, "View " + label + " (Ctrl-V)", pool.getImage("view"), false, new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				view();
			}
		}) : null;
		// Remove is not in itemsOnSelection, so selection never toggles it; remove() itself
		// returns when nothing is selected.
		SWTUtils.addPushMenu(menu, "Remove " + label + " (Del)", pool.getImage("cancel"), true, new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				remove();
			}
		});
		MenuItem itemRename = SWTUtils.addPushMenu(menu, "Rename " + label, pool.getImage("rename"), false, new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				rename();
			}
		});
		MenuItem itemMove = SWTUtils.addPushMenu(menu, "Move " + label + " Items", pool.getImage("move"), false, new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				move();
			}
		});
		MenuItem itemInfo = action instanceof IInfoAction ? SWTUtils.addPushMenu(menu, "Info " + label + " (Ctrl-I)", pool.getImage("info"), false, new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				info();
			}
		}) : null;
		MenuItem itemComment = SWTUtils.addPushMenu(menu, "Comment " + label + " (Ctrl-A)", pool.getImage("comment"), false, new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				comment();
			}
		});
		// Every entry that needs a selected item is listed here, including the null ones for
		// unsupported actions.
		itemsOnSelection = new MenuItem[] { itemEdit, itemView, itemRename, itemMove, itemInfo, itemComment };
	}

	/** Opens the window for a new item in the selected package */
	public void add() {
		// Does nothing for a type whose action cannot add.
		if (action instanceof IAddAction) {
			((IAddAction) action).add(shell, tree.getSelectedPackage());
		}
	}

	public void edit() {
		IRItem item = tree.getSelectedItem();
		// Like view and info, this does nothing without a selection or when the action lacks the
		// matching interface.
		if (item != null && action instanceof IEditAction) {
			((IEditAction) action).edit(item, shell);
		}
	}

	public void view() {
		IRItem item = tree.getSelectedItem();
		if (item != null && action instanceof IViewAction) {
			((IViewAction) action).view(item, shell);
		}
	}

	public void info() {
		IRItem item = tree.getSelectedItem();
		if (item != null && action instanceof IInfoAction) {
			((IInfoAction) action).info(item, shell);
		}
	}

	public void comment() {
		IRItem item = tree.getSelectedItem();
		// Comments work for every type, whatever the action supports.
		if (item != null) {
			CommentEditor.show(shell, item, projectGUI.getDialogSettings());
		}
	}

	/** Confirms once, then removes each selected item; a refused removal shows why */
	public void remove() {
		try {
			List<IRItem> itemsToRemove = tree.getSelectedItems(true);
			// A null or empty selection returns before any dialog opens.
			if (itemsToRemove == null || itemsToRemove.isEmpty()) return;
			String names = NamePackageUtils.buildNamePackageSequence(itemsToRemove, '\n', new NamePackageUtils.ItemToSimpleText());
			// Any answer but YES, such as closing the box, cancels the whole removal.
			if (MessageBoxHandler.show(shell, SWT.ICON_QUESTION | SWT.YES | SWT.NO, "Remove " + label, "Are you sure to remove the items\n" + names + "?") != SWT.YES) return;
			for (IRItem item : itemsToRemove) {
				try {
					// A ProjectCheckException (a refusal) shows only its message. Any other
					// ProjectException is shown and logged. Either way the loop continues with the
					// next item.
					projectGUI.getProject().remove(type, item.getNamePackage());
				} catch (ProjectCheckException e) {
					MessageBoxHandler.show(shell, SWT.ICON_ERROR, "Remove " + label, e.getMessage());
				} catch (ProjectException e) {
					MessageBoxAndLog.show(shell, "Remove " + label, "Removing " + RemoteItemHelp.getNamePackage(item) + " got", e);
				}
			}
		} catch (TreeException e) {
			MessageBoxAndLog.show(shell, "Remove " + label, "Removing the items got", e);
		} catch (RemoteException e) {
			MessageBoxAndLog.show(shell, "Remove " + label, "Removing the items got", e);
		}
	}

	private void rename() {
		IRItem item = tree.getSelectedItem();
		if (item == null) return;
		try {
			String[] packages = projectGUI.getProject().extractPackages(type);
			// The dialog starts from the item's current name and package and offers the type's
			// known packages; null means cancelled.
			NameAndPackage namePackage = NamePackageDialogHandler.show(shell, type, packages, item.getNamePackage(), projectGUI.getDialogSettings());
			if (namePackage != null) {
				projectGUI.getProject().rename(type, item.getNamePackage(), namePackage);
			}
		} catch (ProjectException e) {
			// A ProjectException shows its message only, without the logging used for remote
			// failures.
			MessageBoxHandler.show(shell, SWT.ICON_ERROR, "Rename " + label, e.getMessage());
		} catch (RemoteException e) {
			MessageBoxAndLog.show(shell, "Rename " + label, "Renaming " + RemoteItemHelp.getNamePackage(item) + " got", e);
		}
	}

	private void move() {
		try {
			List<IRItem> itemsToMove = tree.getSelectedItems(true);
			if (itemsToMove == null || itemsToMove.isEmpty()) return;
			String pack = PackageChooser.show(shell, projectGUI.getProject().extractPackages(type), projectGUI.getDialogSettings());
			if (pack == null) return;
			// The names are collected in selection order and moved in one project call, so all
			// items go to the same package.
			NameAndPackage[] namePackages = new NameAndPackage[itemsToMove.size()];
			for (int i = 0; i < namePackages.length; i++) {
				namePackages[i] = itemsToMove.get(i).getNamePackage();
			}
			projectGUI.getProject().move(type, namePackages, pack);
		} catch (ProjectException e) {
			MessageBoxHandler.show(shell, SWT.ICON_ERROR, "Move " + label, e.getMessage());
		} catch (TreeException e) {
			MessageBoxAndLog.show(shell, "Move " + label, "Moving the items got", e);
		} catch (RemoteException e) {
			MessageBoxAndLog.show(shell, "Move " + label, "Moving the items got", e);
		}
	}

	/** A double click opens the viewer, else the info, else the editor */
	public void widgetDefaultSelected(SelectionEvent e) {
		// A double click prefers the viewer, then the info, and falls back to the editor.
		if (action instanceof IViewAction) {
			view();
		} else if (action instanceof IInfoAction) {
			info();
		} else {
			edit();
		}
	}

	public void widgetSelected(SelectionEvent e) {
		boolean itemIsSelected = SWTUtils.somethingIsSelected(e);
		// A null entry here is a kind of item the action does not support.
		for (MenuItem item : itemsOnSelection) {
			if (item != null) {
				item.setEnabled(itemIsSelected);
			}
		}
	}
}
