package melrotra.gui.action;

import java.rmi.RemoteException;

import melrotra.gui.editor.timer.TimerEditor;
import melrotra.gui.info.TimerInfoView;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.util.GUIFuture;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.item.NameAndPackage;
import melrotra.item.type.ItemType;
import melrotra.item.type.WindowType;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.timer.IRTimer;
import melrotra.remote.util.RemoteItemHelp;

import org.eclipse.swt.widgets.Shell;

/**
 * Opens the windows on the timers of a project: the editor of a new or an existing timer, and the
 * info. A null item (nothing or a package selected) opens nothing.
 */
public class TimerAction extends ProjectItemAction implements IAddAction, IEditAction, IInfoAction {

	public TimerAction(ProjectGUI projectGUI) {
		super(projectGUI, ItemType.TIMER, 800, 680);
	}

	/** Opens the editor of a new timer; its name is asked when it is saved */
	public GUIFuture<IRItem> add(Shell shell, String selectedPackage) {
		Shell winShell = buildShell(shell, "New Timer", WindowType.EDIT, null);
		TimerEditor editor = TimerEditor.newTimer(winShell, projectGUI, selectedPackage);
		winShell.open();
		return editor.getFutureResult();
	}

	public void edit(IRItem item, Shell shell) {
		if (item == null) return;
		try {
			NameAndPackage namePackage = item.getNamePackage();
			Shell winShell = buildShell(shell, "Edit Timer " + namePackage, WindowType.EDIT, namePackage);
			TimerEditor.editTimer(winShell, projectGUI, (IRTimer) item);
			winShell.open();
		} catch (RemoteException e) {
			MessageBoxAndLog.show(shell, "Timer", "Starting the editor of the timer " + RemoteItemHelp.getNamePackage(item) + " got", e);
		}
	}

	/** Shows the functions the timer fires */
	public void info(IRItem item, Shell shell) {
		if (item == null) return;
		try {
			Shell winShell = buildShell(shell, "Info Timer " + item.getNamePackage(), WindowType.INFO, null);
			new TimerInfoView(winShell, projectGUI, (IRTimer) item);
			winShell.open();
		} catch (RemoteException e) {
			MessageBoxAndLog.show(shell, "Timer", "Starting the info of the timer " + RemoteItemHelp.getNamePackage(item) + " got", e);
		}
	}
}
