/*
 * Builds a presentation from a name and a list of project matrices chosen one at a time, and adds
 * it to the project at once, with no editor window. Unlike the other actions it does not extend
 * ProjectItemAction. Its info method builds its own shell, placed through the window position
 * repository under a fixed id.
 */
package melrotra.gui.action;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import melrotra.gui.NamePackageDialogHandler;
import melrotra.gui.info.PresentationInfoView;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.select.ItemChooseDialogHandler;
import melrotra.gui.util.GUIFuture;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.windows.WinPosSWT;
import melrotra.item.NameAndPackage;
import melrotra.item.project.ProjectException;
import melrotra.item.select.ItemSourceException;
import melrotra.item.select.ProjectItemsSource;
import melrotra.item.type.ItemType;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.presentation.IRPresentation;
import melrotra.remote.util.RemoteItemHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Shell;

/**
 * Makes presentations over matrices chosen one by one, and shows their info
 */
public class PresentationAction implements IAddAction, IInfoAction {
	private ProjectGUI projectGUI;

	public PresentationAction(ProjectGUI projectGUI) {
		this.projectGUI = projectGUI;
	}

	public GUIFuture<IRItem> add(Shell shell, String selectedPackage) {
		IRProject project = projectGUI.getProject();
		try {
			// Unlike MatrixAction, the selected package is passed as it is, so null is not turned
			// into the empty package here.
			NameAndPackage namePackage = NamePackageDialogHandler.show(shell, ItemType.PRESENTATION, project.extractPackages(ItemType.PRESENTATION),
					new NameAndPackage("", selectedPackage), projectGUI.getDialogSettings());
			if (namePackage == null) return null;
			List<NameAndPackage> matrices = new ArrayList<NameAndPackage>();
			// Each pass shows the matrix chooser. Cancelling it ends the loop; otherwise the
			// matrix is kept and the user is asked whether to add another. For example, choosing
			// A, answering Yes, choosing B and answering No gives [A, B].
			do {
				NameAndPackage matrix = ItemChooseDialogHandler.show(shell, new ProjectItemsSource(project, ItemType.MATRIX), null, null, null,
						projectGUI.getDialogSettings(), projectGUI.getMainGUI().getMessageView());
				if (matrix == null) break;
				matrices.add(matrix);
			} while (MessageBoxHandler.show(shell, SWT.ICON_QUESTION | SWT.YES | SWT.NO, "New Presentation", "Add another matrix to the presentation " + namePackage + "?") == SWT.YES);
			// Cancelling the first chooser leaves the list empty, and no presentation is made.
			if (matrices.isEmpty()) return null;
			// The presentation already exists once addPresentation returns, so the future is set
			// right away and callers can treat it like the editor-based results.
			GUIFuture<IRItem> future = new GUIFuture<IRItem>();
			future.set(project.addPresentation(namePackage, matrices.toArray(new NameAndPackage[matrices.size()])));
			return future;
		} catch (ProjectException e) {
			// The ProjectException's own message is shown as it is, without logging; the other
			// failures go through MessageBoxAndLog.
			MessageBoxHandler.show(shell, SWT.ICON_ERROR, "New Presentation", e.getMessage());
		} catch (ItemSourceException e) {
			MessageBoxAndLog.show(shell, "New Presentation", "Choosing the matrices got", e);
		} catch (RemoteException e) {
			MessageBoxAndLog.show(shell, "New Presentation", "Adding the presentation got", e);
		}
		return null;
	}

	public void info(IRItem item, Shell shell) {
		// The shell takes its position from the repository under the id "presentationInfo" and
		// gets a fill layout, so the info view fills the whole window.
		Shell infoShell = WinPosSWT.buildShellFromDefaultId(shell, SWT.SHELL_TRIM, "Presentation Info " + RemoteItemHelp.getNamePackage(item),
				"presentationInfo", projectGUI.getMainGUI().getWinPosRepository());
		infoShell.setImage(projectGUI.getMainGUI().getImagePool().getImage("melrotra_ico"));
		infoShell.setLayout(new FillLayout());
		new PresentationInfoView(infoShell, projectGUI, (IRPresentation) item);
		infoShell.open();
	}
}
