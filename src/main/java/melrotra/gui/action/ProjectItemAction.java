package melrotra.gui.action;

import melrotra.gui.MainGUI;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.windows.WinPosIdMaker;
import melrotra.gui.windows.WinPosSWT;
import melrotra.item.NameAndPackage;
import melrotra.item.type.ItemType;
import melrotra.item.type.WindowType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Shell;

/**
 * Opens the windows on the items of one type of a project, each placed where the last one of its
 * kind was
 */
abstract class ProjectItemAction {
	protected ProjectGUI projectGUI;
	private ItemType itemType;
	private int width;
	private int height;

	/**
	 * @param width the width of a window of a kind never placed before
	 * @param height its height
	 */
	protected ProjectItemAction(ProjectGUI projectGUI, ItemType itemType, int width, int height) {
		this.projectGUI = projectGUI;
		this.itemType = itemType;
		this.width = width;
		this.height = height;
	}

	/**
	 * A window to be filled by one view, placed where the last window of its kind on an item of the
	 * type was, or where the last one on this item was if namePackage is given
	 */
	protected Shell buildShell(Shell shell, String title, WindowType windowType, NameAndPackage namePackage) {
		MainGUI mainGUI = projectGUI.getMainGUI();
		String defaultId = WinPosIdMaker.makeDefaultIdForItem(windowType, itemType);
		String specificId = namePackage == null ? "" : WinPosIdMaker.makeSpecificIdForProjectItem(projectGUI.getProjectId(), namePackage);
		boolean placed = mainGUI.getWinPosRepository().getPosition(defaultId) != null;
		Shell winShell = WinPosSWT.buildShellFromId(shell, SWT.TITLE | SWT.CLOSE | SWT.MIN | SWT.MAX | SWT.RESIZE, title, defaultId, specificId,
				mainGUI.getWinPosRepository());
		winShell.setLayout(new FillLayout());
		winShell.setImage(mainGUI.getImagePool().getImage("melrotra_ico"));
		if (!placed) {
			winShell.setSize(width, height);
		}
		return winShell;
	}

	/** Disposes the window, if it was built, of a view that failed to start */
	protected static void disposeShell(Shell winShell) {
		if (winShell != null && !winShell.isDisposed()) {
			winShell.dispose();
		}
	}
}
