/*
 * Static helpers shared by the script editor's side lists. They provide a table context menu whose
 * row entries follow the click position, a header bar with a bold title and a toolbar, and a
 * window that views one script matrix. The class holds no state.
 */
package melrotra.gui.editor.script;

import melrotra.gui.GUIException;
import melrotra.gui.MainGUI;
import melrotra.gui.util.FontChanger;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.SWTUtils;
import melrotra.gui.util.TableSelection;
import melrotra.gui.viewer.matrix.MatrixViewer;
import melrotra.gui.windows.WinPosIdMaker;
import melrotra.gui.windows.WinPosSWT;
import melrotra.item.matrix.Matrix;
import melrotra.item.type.ItemType;
import melrotra.item.type.WindowType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.ToolBar;

/**
 * Common ui components for list in the side 
 *
 */
public class ScriptSideList {
	/**
	 * buildRowMenu is called once, when the menu is attached. enableRowMenu is called on every
	 * right-button press, with true only when a row lies under the pointer.
	 */
	public interface IRowMenuBuilder {
		Menu buildRowMenu();

		void enableRowMenu(boolean enable);
	}

	public static void buildTableMenu(final Table table, final IRowMenuBuilder builder) {
		table.setMenu(builder.buildRowMenu());
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent evt) {
				// Button 3 is the right mouse button. The y of the returned point is used as the
				// row index, and a press that maps to no row disables the row entries.
				if (evt.button == 3) {
					Point pt = TableSelection.columnAndRowFromPointForFullSelectionTable(
							table, evt.x, evt.y);
					if (pt != null && table.getItem(pt.y) != null) {
						builder.enableRowMenu(true);
					} else {
						builder.enableRowMenu(false);
					}
				}
			}
		});
	}

	/**
	 * Returns the empty toolbar for the caller to fill. The header sets GridData on itself, so the
	 * parent must use a GridLayout.
	 */
	public static ToolBar buildTop(Composite parent, String name) {
		Composite composite = new Composite(parent, SWT.NONE);
		Display display = composite.getDisplay();
		SWTUtils.fillWithGradient(composite, display.getSystemColor(SWT.COLOR_WIDGET_BACKGROUND),
				display.getSystemColor(SWT.COLOR_TITLE_BACKGROUND));
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		composite.setLayout(SWTUtils.zeroMargin(new GridLayout(2, false)));
		// Forces the gradient background onto the label and toolbar in place of their own
		// backgrounds.
		composite.setBackgroundMode(SWT.INHERIT_FORCE);
		Label lblName = new Label(composite, SWT.CENTER);
		lblName.setText(name);
		lblName.setFont(FontChanger.getBoldFont(lblName.getFont(), true));
		lblName.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
		ToolBar toolbar = new ToolBar(composite, SWT.FLAT | SWT.RIGHT);
		toolbar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return toolbar;
	}

	/**
	 * Opens a viewer of the matrix of the script, which follows its changes
	 */
	public static void viewMatrix(Shell shell, Matrix matrix, MainGUI mainGUI) {
		// The window id is the default one for viewing a matrix, so every matrix viewer shares one
		// saved window position.
		Shell winShell = WinPosSWT.buildShellFromDefaultId(shell, SWT.SHELL_TRIM, "View Matrix " + matrix.getNamePackage(),
				WinPosIdMaker.makeDefaultIdForItem(WindowType.VIEW, ItemType.MATRIX), mainGUI.getWinPosRepository());
		winShell.setImage(mainGUI.getImagePool().getImage("melrotra_ico"));
		winShell.setLayout(new FillLayout());
		try {
			new MatrixViewer(winShell, new ScriptMatrixForViewer(matrix), mainGUI);
			winShell.open();
		} catch (GUIException e) {
			// The shell is disposed before the message so no empty window stays open, and the box
			// is parented to the calling shell instead.
			winShell.dispose();
			MessageBoxAndLog.show(shell, "Script editor", "Starting the viewer of the matrix " + matrix.getNamePackage() + " got", e);
		}
	}
}
