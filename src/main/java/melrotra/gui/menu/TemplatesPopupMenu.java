/*
 * Builds the right-click menu of a template tree and runs its commands against the local machine.
 * addMenu must run before any command, because it stores the tree and its shell and keeps the
 * edit, remove and rename items. New, edit and "new from" are passed to one TemplateAction, while
 * remove and rename ask for confirmation and then call the machine directly. widgetSelected turns
 * the three kept items on or off for each selection event, and keeps templates in the "sys"
 * package locked unless the machine settings allow saving there.
 */
package melrotra.gui.menu;

import java.rmi.RemoteException;
import java.util.List;

import melrotra.client.settings.LocalMachineSettings;
import melrotra.gui.LocalMachineGUI;
import melrotra.gui.NamePackageDialogHandler;
import melrotra.gui.TemplateGUI;
import melrotra.gui.action.TemplateAction;
import melrotra.gui.trees.NamePackageTree;
import melrotra.gui.trees.TreeException;
import melrotra.gui.util.IImagePool;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.util.SWTUtils;
import melrotra.item.MachineException;
import melrotra.item.NameAndPackage;
import melrotra.item.type.ItemType;
import melrotra.item.util.NamePackageUtils;
import melrotra.remote.obj.template.RemoteTemplate;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.template.IRTemplate;
import melrotra.remote.util.RemoteItemHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

public class TemplatesPopupMenu implements ITreePopupMenu {
	/**
	 * Kept in fields so widgetSelected can switch them; New and New From are not stored, so
	 * selection never changes them.
	 */
	private MenuItem itemEditTemplate;
	private MenuItem itemRemoveTemplate;
	private MenuItem itemRenameTemplate;
	private NamePackageTree tree;
	private Shell shell;
	private TemplateGUI templateGUI;
	private LocalMachineGUI machineGUI;
	private TemplateAction action;
	
	public TemplatesPopupMenu(TemplateGUI templateGUI, LocalMachineGUI machineGUI) {
		this.templateGUI=templateGUI;
		this.machineGUI=machineGUI;
		// One action per menu, shared by add, edit and newFrom.
		this.action=new TemplateAction(machineGUI);
	}
	
	public void addMenu(Menu menu, NamePackageTree tree) {
		this.tree=tree;
		// Every dialog and message box of this menu is parented to this shell, so it stays null
		// until addMenu has run.
		shell=tree.getShell();
		IImagePool pool=machineGUI.getMainGUI().getImagePool();
		SWTUtils.addPushMenu(menu,"New Template (Ctrl-T)", pool.getImage("template"), true, new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				add();
			}
		});
		itemEditTemplate=SWTUtils.addPushMenu(menu,"Edit Template (Ctrl-E)", pool.getImage("edit"),false, new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				edit();
			}
		});
		itemRemoveTemplate=SWTUtils.addPushMenu(menu,"Remove Template (Del)", pool.getImage("cancel"),false, new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				remove();
			}
		});
		itemRenameTemplate=SWTUtils.addPushMenu(menu,"Rename Template", pool.getImage("rename"),false, new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				rename();
			}
		});
		SWTUtils.addPushMenu(menu,"New Template From", pool.getImage("copy"), true, new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				newFrom();
			}
		});
	}
	
	protected void newFrom() {
		// The selection may be null (rename checks for it); it is passed on unchecked, so the
		// action must deal with it.
		IRTemplate item=(IRTemplate)tree.getSelectedItem();
		action.newFrom(item,shell);
	}
	
	public void add() {
		// The new template is placed in the package currently selected in the tree.
		action.add(shell,tree.getSelectedPackage());
	}
	
	public void edit() {
		IRTemplate item=(IRTemplate)tree.getSelectedItem();
		action.edit(item,shell);
	}
	
	public void remove() {
		try {
			List<IRItem>itemsToRemove=tree.getSelectedItems(true);
			// A null list means there is nothing to remove, so no question is asked.
			if (itemsToRemove==null) return;
			String names=NamePackageUtils.buildNamePackageSequence(itemsToRemove,'\n',new NamePackageUtils.ItemToSimpleText());
			String message="There can be items in any project that are dependent by the templates:\n"+names+
				". Removing it you can therefore have errors in these projects. Are you sure you want to remove it?";
			// Only an explicit Yes goes on; No or closing the box leaves every template in place.
			int response=MessageBoxHandler.show(shell,SWT.ICON_WARNING|SWT.YES|SWT.NO,"Remove",message);
			if (response!=SWT.YES) return;
			// Templates are deleted one at a time, so one failure is reported on its own and the
			// loop carries on with the rest.
			for (IRItem item:itemsToRemove)
				removeTemplateWithDependencies((IRTemplate)item);
		} catch (TreeException e) {
			MessageBoxAndLog.show(shell,"Remove template","Removing templates got",e);
		}
	}
	
	/**
	 * Deletes by name and package; machine and remote errors are shown and logged here and not
	 * rethrown, which keeps remove's loop running.
	 */
	private void removeTemplateWithDependencies(IRTemplate item) {
		NameAndPackage nap;
		try {
			nap=item.getNamePackage();
			machineGUI.getMachine().deleteTemplate(nap);
		} catch (MachineException e) {
			MessageBoxAndLog.show(shell,"Remove template","Removing the template "+RemoteItemHelp.getNamePackage(item)+" got",e);
		} catch (RemoteException e) {
			MessageBoxAndLog.show(shell,"Remove template","Removing the template "+RemoteItemHelp.getNamePackage(item)+" got",e);
		}
	}
	
	private void rename() {
		IRTemplate item=(IRTemplate)tree.getSelectedItem();
		if (item==null) return;
		NameAndPackage nap;
		try {
			nap=item.getNamePackage();
			String message="There can be items in any project that are dependent by the template "+nap+
				". Changing its name you can therefore have errors in these projects. Are you sure you want to rename it?";
			int response=MessageBoxHandler.show(shell,SWT.ICON_WARNING|SWT.YES|SWT.NO,"Rename",message);
			if (response!=SWT.YES) return;
			// The dialog starts from the current name and package and offers the known template
			// packages; a null result means the user cancelled.
			nap=NamePackageDialogHandler.show(shell,ItemType.TEMPLATE,templateGUI.getTemplatesPackages(),nap,machineGUI.getDialogSettings());
			if (nap==null) return;
			machineGUI.getMachine().renameTemplate(item,nap);
		} catch (MachineException e) {
			MessageBoxAndLog.show(shell,"Remove template","Renaming the template "+RemoteItemHelp.getNamePackage(item)+" got",e);
		} catch (RemoteException e) {
			MessageBoxAndLog.show(shell,"Remove template","Renaming the template "+RemoteItemHelp.getNamePackage(item)+" got",e);
		}
	}
	
	/**
	 * view, info and comment do nothing for templates, so a double-click, which calls info, has no
	 * effect.
	 */
	public void view() {
	}

	public void info() {
	}

	public void comment() {
	}



	public void widgetDefaultSelected(SelectionEvent e) {
		info();
	}

	public void widgetSelected(SelectionEvent e) {
		boolean itemIsSelected;
		try {
			// With nothing selected all three items are disabled whatever the settings say.
			if (SWTUtils.somethingIsSelected(e)) {
				LocalMachineSettings settings=(LocalMachineSettings)machineGUI.getMachine().getSettings();
				// templates in the "sys" package can be changed only if the settings allow it
				if (!settings.canSaveTemplatesInSys()) {
					RemoteTemplate template=(RemoteTemplate)e.item.getData();
					// A package node (no template), a template with no package parts and a
					// package whose first part is "sys" disable the items.
					String[] packageParts=template==null ? new String[0] : NamePackageUtils.packageParts(template.getNamePackage());
					// Example with saving in "sys" forbidden: a template whose first package part
					// is "sys" gives false and disables edit, remove and rename, while one whose
					// package starts with any other part enables them.
					itemIsSelected=packageParts.length!=0 && !packageParts[0].equals("sys");
				} else itemIsSelected=true;
			} else itemIsSelected=false;
			itemEditTemplate.setEnabled(itemIsSelected);
			itemRemoveTemplate.setEnabled(itemIsSelected);
			itemRenameTemplate.setEnabled(itemIsSelected);
		} catch (RemoteException e1) {
			MessageBoxAndLog.show(shell,"Remove template","Checking the menu for the template got",e1);
		}
	}
}
