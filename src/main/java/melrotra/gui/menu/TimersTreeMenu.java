/*
 * Builds the right-click menu of a project's timer tree and runs its commands on that project. The
 * constructor fixes the shell and a TimerAction, and addMenu stores the tree and keeps five items
 * that widgetSelected enables only while something is selected. New, edit and info are passed to
 * the TimerAction. Remove, rename and move ask for confirmation or a target package and then call
 * the project directly, and comment opens a CommentEditor. Remove is not kept in a field, so
 * selection never changes its state.
 */
package melrotra.gui.menu;

import java.rmi.RemoteException;
import java.util.List;

import melrotra.gui.NamePackageDialogHandler;
import melrotra.gui.action.TimerAction;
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
import melrotra.remote.ri.timer.IRTimer;
import melrotra.remote.util.RemoteItemHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

public class TimersTreeMenu implements ITreePopupMenu {
	private ProjectGUI projectGUI;
	private Shell shell;
	private MenuItem itemEditTimer;
	private MenuItem itemRenameTimer;
	private MenuItem itemMoveTimer;
	private MenuItem itemInfoTimer;
	private MenuItem itemCommentTimer;
	private NamePackageTree tree;
	private TimerAction action;

	public TimersTreeMenu(ProjectGUI projectGUI) {
		this.projectGUI=projectGUI;
		// The shell comes from the project GUI, but the tree stays null until addMenu runs, so no
		// command may run before it.
		shell=projectGUI.getShell();
		action=new TimerAction(projectGUI);
	}
	
	public void addMenu(Menu menu, NamePackageTree tree) {
		this.tree=tree;
		IImagePool pool=projectGUI.getMainGUI().getImagePool();
		SWTUtils.addPushMenu(menu,"New Timer (Ctrl-S)", pool.getImage("timer"),true, new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				add();
			}
		});
		itemEditTimer=SWTUtils.addPushMenu(menu,"Edit Timer (Ctrl-E)", pool.getImage("edit"), false, new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				edit();
			}
		});
		// Remove is created but not stored, so widgetSelected never disables it; remove itself
		// returns when the selection list is null.
		SWTUtils.addPushMenu(menu,"Remove Timer (Del)", pool.getImage("cancel"), true, new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				remove();
			}
		});
		itemRenameTimer=SWTUtils.addPushMenu(menu,"Rename Timer", pool.getImage("rename"), false, new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				rename();
			}
		});
		itemMoveTimer=SWTUtils.addPushMenu(menu,"Move Timers", pool.getImage("move"), false, new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				move();
			}
		});
		itemInfoTimer=SWTUtils.addPushMenu(menu,"Info Timer (Ctrl-I)", pool.getImage("info"), false, new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				info();
			}
		});
    	itemCommentTimer=SWTUtils.addPushMenu(menu,"Comment Timer (Ctrl-A)", pool.getImage("comment"), false, new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				comment();
			}
		});
	}
	
	public void add() {
		action.add(shell,tree.getSelectedPackage());
	}
	
	public void edit() {
		IRTimer item=(IRTimer)tree.getSelectedItem();
		action.edit(item,shell);
	}
	
	public void remove() {
		try {
			List<IRItem>itemsToRemove=tree.getSelectedItems(true);
			if (itemsToRemove==null) return;
			String names=NamePackageUtils.buildNamePackageSequence(itemsToRemove,'\n',new NamePackageUtils.ItemToSimpleText());
			String message="Are you sure to remove the timers "+names+"?";
			int response=MessageBoxHandler.show(shell,SWT.ICON_QUESTION|SWT.YES|SWT.NO,"Remove timer",message);
			// Only SWT.NO cancels; any other result goes on to delete.
			if (response==SWT.NO) return;
			// Each timer is deleted on its own, so one failure does not stop the rest.
			for (IRItem item:itemsToRemove)
				removeTimerWithDependencies((IRTimer)item);
		} catch (TreeException e) {
			MessageBoxAndLog.show(shell,"Remove timer","Removing the timers got",e);
		}
	}
	
	/**
	 * Errors are reported here and not rethrown, which keeps remove's loop running.
	 */
	private void removeTimerWithDependencies(IRTimer item) {
		NameAndPackage nap;
		try {
			nap=item.getNamePackage();
			projectGUI.getProject().deleteTimer(nap);
		} catch (ProjectException e) {
			MessageBoxAndLog.show(shell,"Remove timer","Removing the timer "+RemoteItemHelp.getNamePackage(item)+" got",e);
		} catch (RemoteException e) {
			MessageBoxAndLog.show(shell,"Remove timer","Removing the timer "+RemoteItemHelp.getNamePackage(item)+" got",e);
		} catch (ProjectCheckException e) {
			// A project check failure is shown only with its own message in a plain error box, not
			// through MessageBoxAndLog.
			MessageBoxHandler.show(shell,SWT.ICON_ERROR,"Remove timer",e.getMessage());
		}
	}
	
	private void rename() {
		IRTimer item=(IRTimer)tree.getSelectedItem();
		if (item==null) return;
		NameAndPackage nap;
		try {
			// The packages are read from the project on every rename, so the dialog offers the
			// current timer packages.
			String[]packages=projectGUI.getProject().extractPackages(ItemType.TIMER);
			nap=NamePackageDialogHandler.show(shell,ItemType.TIMER,packages,item.getNamePackage(),projectGUI.getDialogSettings());
		} catch (RemoteException e) {
			MessageBoxAndLog.show(shell,"Timer tree","Renaming the timer "+RemoteItemHelp.getNamePackage(item)+" got",e);
			// If preparing the dialog fails remotely, the rename stops before anything is changed.
			return;
		}
		// A null name and package means the dialog was cancelled.
		if (nap==null) return;
		try {
			projectGUI.getProject().renameTimer(item,nap);
		} catch (ProjectException e) {
			MessageBoxAndLog.show(shell,"Timer tree","Renaming the timer "+RemoteItemHelp.getNamePackage(item)+" to "+nap+" got",e);
		} catch (RemoteException e) {
			MessageBoxAndLog.show(shell,"Timer tree","Renaming the timer "+RemoteItemHelp.getNamePackage(item)+" to "+nap+" got",e);
		}
	}
	
	private void move() {
		try {
			List<IRItem>itemsToMove=tree.getSelectedItems(true);
			if (itemsToMove==null) return;
			String[]packages=projectGUI.getProject().extractPackages(ItemType.TIMER);
			// The target package is chosen before the question, so the confirmation can name it; a
			// null result means the chooser was cancelled.
			String pack=PackageChooser.show(shell,packages,projectGUI.getDialogSettings());
			if (pack==null) return;
			String names=NamePackageUtils.buildNamePackageSequence(itemsToMove,'\n',new NamePackageUtils.ItemToSimpleText());
			String message="Are you sure to move to the package "+pack+" the following timers?\n"+names;
			int response=MessageBoxHandler.show(shell,SWT.ICON_QUESTION|SWT.YES|SWT.NO,"Move timers",message);
			// As in remove, only SWT.NO cancels the move.
			if (response==SWT.NO) return;
			// All selected timers move in one call; copying into an IRTimer array fails with
			// ArrayStoreException if any selected item is not a timer.
			projectGUI.getProject().moveTimers(itemsToMove.toArray(new IRTimer[itemsToMove.size()]),pack);
		} catch (TreeException e) {
			MessageBoxAndLog.show(shell,"Timer tree","Moving the timers got",e);
		} catch (RemoteException e) {
			MessageBoxAndLog.show(shell,"Timer tree","Moving the timers got",e);
		}
	}
	
	/**
	 * Timers have no view command, so this does nothing.
	 */
	public void view() {
	}

	public void info() {
		IRTimer item=(IRTimer)tree.getSelectedItem();
		action.info(item,shell);
	}

	public void comment() {
		IRTimer item=(IRTimer)tree.getSelectedItem();
		// Without a selected timer the comment editor is not opened.
		if (item==null) return;
		CommentEditor.show(shell,item,projectGUI.getDialogSettings());
	}

	/**
	 * A double-click shows the info of the selected timer.
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		info();
	}

	public void widgetSelected(SelectionEvent e) {
		// Unlike the template menu there is no "sys" rule: the five kept items simply follow
		// whether SWTUtils reports a selection.
		boolean itemIsSelected=SWTUtils.somethingIsSelected(e);
		itemEditTimer.setEnabled(itemIsSelected);
		itemRenameTimer.setEnabled(itemIsSelected);
		itemMoveTimer.setEnabled(itemIsSelected);
		itemInfoTimer.setEnabled(itemIsSelected);
		itemCommentTimer.setEnabled(itemIsSelected);
	}
}
