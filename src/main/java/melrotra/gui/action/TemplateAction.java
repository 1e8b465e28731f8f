/*
 * Opens template editor windows for a machine's GUI in three modes: editing an existing template,
 * duplicating one, and creating one from scratch. Each path builds a resizable shell whose
 * placement is looked up through window-position ids, sets the application icon, lets
 * TemplateEditor fill the shell, and only then opens it. When the editor cannot start, the built
 * shell is disposed and the error is shown and logged over the caller's shell.
 */
package melrotra.gui.action;

import java.rmi.RemoteException;

import melrotra.TemplateException;
import melrotra.gui.LocalMachineGUI;
import melrotra.gui.MainGUI;
import melrotra.gui.editor.template.TemplateEditor;
import melrotra.gui.util.GUIFuture;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.windows.WinPosIdMaker;
import melrotra.gui.windows.WinPosSWT;
import melrotra.item.NameAndPackage;
import melrotra.item.type.ItemType;
import melrotra.item.type.WindowType;
import melrotra.remote.obj.template.RemoteTemplate;
import melrotra.remote.ri.IRItem;
import melrotra.remote.util.RemoteItemHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

/**
 * Serves as both the add and the edit action for templates. Its only state is the machine GUI,
 * which supplies the main GUI, the machine id and the window-position repository.
 */
public class TemplateAction implements IAddAction, IEditAction {

    private LocalMachineGUI  machineGUI;
    
    //-------------------------------------------------------------------------
    public TemplateAction(LocalMachineGUI machineGUI) {
        this.machineGUI = machineGUI;
    }
    
    //-------------------------------------------------------------------------
    public void edit(IRItem item, Shell shell) {
        // A null item does nothing: no window is built and no message is shown.
        if (item == null)
            return;
        // Declared outside the try so the catch blocks can dispose it. It stays null if a remote
        // call fails before the shell is built, which is why the catch blocks check for null.
        Shell winShell = null;
        try {
            NameAndPackage namePackage = item.getNamePackage();
            MainGUI        mainGUI     = machineGUI.getMainGUI();
            String         machineId   = machineGUI.getMachineId();
            // Two position ids are passed: one shared by all template edit windows, and one built
            // from this machine id and the template's name and package.
            winShell = WinPosSWT.buildShellFromId(
                    shell, 
                    SWT.TITLE | SWT.CLOSE | SWT.MIN | SWT.MAX | SWT.RESIZE,
                    "Edit Template "+namePackage,
                    WinPosIdMaker.makeDefaultIdForItem(
                                        WindowType.EDIT, 
                                        ItemType.TEMPLATE), 
                    WinPosIdMaker.makeSpecificIdForMachineItem(
                                        machineId, 
                                        namePackage), 
                    mainGUI.getWinPosRepository());
            winShell.setImage(mainGUI.getImagePool().getImage("melrotra_ico"));
            
            // The item must be a RemoteTemplate. The cast is not checked, and a ClassCastException
            // is not caught here. The editor fills the shell before open, so the window appears
            // complete.
            TemplateEditor.editTemplateEditor(winShell, machineGUI, (RemoteTemplate)item);
            winShell.open();
        } catch (TemplateException e) {
            // Disposing the shell means no empty window is left behind. The message is parented to
            // the caller's shell, not to the disposed one.
            if (winShell != null) winShell.dispose();
            MessageBoxAndLog.show(
                            shell, 
                            "template", 
                            "Starting the editor to edit the template "+RemoteItemHelp.getNamePackage(item)+" got",
                            e);
        } catch (RemoteException e) {
            // Same handling as for a template error. The remote failure may come from reading the
            // name, before any shell exists.
            if (winShell != null) winShell.dispose();
            MessageBoxAndLog.show(
                            shell, 
                            "template", 
                            "Starting the editor to edit the template "+RemoteItemHelp.getNamePackage(item)+" got",
                            e);
        }
    }

    //-------------------------------------------------------------------------
    public void newFrom(IRItem item, Shell shell) {
        if (item == null)
            return;
        Shell winShell = null;
        try {
            NameAndPackage namePackage = item.getNamePackage();
            MainGUI        mainGUI     = machineGUI.getMainGUI();
            String         machineId   = machineGUI.getMachineId();
            // Reuses the source template's machine-specific position id, so the duplicate window
            // shares its placement id with the edit window of that same template.
            winShell = WinPosSWT.buildShellFromId(
                    shell, 
                    SWT.TITLE | SWT.CLOSE | SWT.MIN | SWT.MAX | SWT.RESIZE,
                    "Duplicate Template "+namePackage,
                    WinPosIdMaker.makeDefaultIdForItem(
                                        WindowType.EDIT, 
                                        ItemType.TEMPLATE), 
                    WinPosIdMaker.makeSpecificIdForMachineItem(
                                        machineId, 
                                        namePackage), 
                    mainGUI.getWinPosRepository());
            winShell.setImage(mainGUI.getImagePool().getImage("melrotra_ico"));
            
            // Same flow as edit; only the title, the editor mode and the error text differ.
            TemplateEditor.duplicateTemplateEditor(winShell, machineGUI, (RemoteTemplate)item);
            winShell.open();
        } catch (TemplateException e) {
            if (winShell != null) winShell.dispose();
            MessageBoxAndLog.show(
                            shell, 
                            "template", 
                            "Starting the editor to duplicate the template "+RemoteItemHelp.getNamePackage(item)+" got",
                            e);
        } catch (RemoteException e) {
            if (winShell != null) winShell.dispose();
            MessageBoxAndLog.show(
                            shell, 
                            "template", 
                            "Starting the editor to duplicate the template "+RemoteItemHelp.getNamePackage(item)+" got",
                            e);
        }
    }

    //-------------------------------------------------------------------------
    public GUIFuture<IRItem> add(Shell shell, String preSelectedPackage) {
        MainGUI        mainGUI     = machineGUI.getMainGUI();
        // A new template has no name yet, so only the shared default position id is used. The
        // shell is built outside the try, so a failure here does not become a message box.
        Shell winShell = WinPosSWT.buildShellFromDefaultId(
                                shell, 
                                SWT.TITLE | SWT.CLOSE | SWT.MIN | SWT.MAX | SWT.RESIZE,
                                "New Template",
                                WinPosIdMaker.makeDefaultIdForItem(
                                                    WindowType.EDIT, 
                                                    ItemType.TEMPLATE), 
                                mainGUI.getWinPosRepository());
        winShell.setImage(mainGUI.getImagePool().getImage("melrotra_ico"));
        try {
            TemplateEditor tplEditor = 
                TemplateEditor.newTemplateEditor(
                                            winShell, machineGUI, 
                                            preSelectedPackage);
            winShell.open();
            // Hands the caller the editor's future, through which the IRItem produced by the
            // editor is delivered.
            return tplEditor.getFutureResult();
        } catch (TemplateException e) {
            winShell.dispose();
            MessageBoxAndLog.show(
                    shell, 
                    "template", 
                    "Starting the editor to add the template got",
                    e);
        }
        // Reached only after a TemplateException. Callers get null instead of a future and must
        // check for it.
        return null;
    }
}
