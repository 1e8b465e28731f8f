/*
 * Lets the user build the ordered list of functions a timer fires. Add opens the item chooser over
 * the project's functions and appends the chosen one. Remove, Up and Down edit or reorder the
 * selected row. Rows hold only the text of a NameAndPackage, and getLstFunctionsToFire parses each
 * row back with NameAndPackage.fromText, so table order is the order returned.
 */
package melrotra.gui.editor.timer;

import java.util.ArrayList;
import java.util.List;

import melrotra.gui.project.ProjectGUI;
import melrotra.gui.select.ItemChooseDialogHandler;
import melrotra.gui.util.IImagePool;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.SWTUtils;
import melrotra.gui.util.TableRowsUpDown;
import melrotra.item.NameAndPackage;
import melrotra.item.select.ItemSourceException;
import melrotra.item.select.ProjectItemsSource;
import melrotra.item.type.ItemType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Edits the functions a timer fires, in the order it fires them: functions of the project are added
 * with the item chooser, removed and moved up or down
 */
public class FunctionsToFireEditor extends Composite {
	/**
	 * Needed after construction by addFunction, for the project, its dialog settings and the main
	 * GUI's message view.
	 */
	private ProjectGUI projectGUI;
	private Table tblFunctions;

	private FunctionsToFireEditor(Composite parent, ProjectGUI projectGUI) {
		super(parent, SWT.NONE);
		this.projectGUI = projectGUI;
		buildGUI(projectGUI.getMainGUI().getImagePool());
	}

	/** An editor with no function */
	public static FunctionsToFireEditor newFunctionsToFireEditor(Composite parent, ProjectGUI projectGUI) {
		return new FunctionsToFireEditor(parent, projectGUI);
	}

	/** An editor showing the functions of a timer */
	public static FunctionsToFireEditor editFunctionsToFireEditor(Composite parent, ProjectGUI projectGUI, List<NameAndPackage> functions) {
		FunctionsToFireEditor editor = new FunctionsToFireEditor(parent, projectGUI);
		for (NameAndPackage function : functions) {
			// Only the text is stored, so toString and NameAndPackage.fromText must round-trip for
			// getLstFunctionsToFire to rebuild the same function.
			new TableItem(editor.tblFunctions, SWT.NONE).setText(function.toString());
		}
		return editor;
	}

	private void buildGUI(IImagePool pool) {
		// Two columns: the table on the left, the four buttons stacked on the right.
		setLayout(SWTUtils.zeroMargin(new GridLayout(2, false)));
		tblFunctions = new Table(this, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION | SWT.V_SCROLL);
		GridData tableData = new GridData(GridData.FILL_BOTH);
		// Spans four rows, one per button, so the buttons sit in a column beside the table.
		tableData.verticalSpan = 4;
		tblFunctions.setLayoutData(tableData);
		SWTUtils.addPushButton(this, "Add", pool.getImage("new"), new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				addFunction();
			}
		}).setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING));
		SWTUtils.addPushButton(this, "Remove", pool.getImage("cancel"), new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// -1 means no selection, and the removal is skipped.
				int index = tblFunctions.getSelectionIndex();
				if (index >= 0) {
					tblFunctions.remove(index);
				}
			}
		}).setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING));
		SWTUtils.addPushButton(this, "Up", pool.getImage("up"), new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Row moving is left to TableRowsUpDown, which works on the selected row of the
				// table.
				TableRowsUpDown.up(tblFunctions);
			}
		}).setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING));
		SWTUtils.addPushButton(this, "Down", pool.getImage("down"), new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				TableRowsUpDown.down(tblFunctions);
			}
		}).setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING));
	}

	/** Asks a function of the project and adds it at the end */
	private void addFunction() {
		try {
			// The chooser lists only items of type FUNCTION from the current project; a null
			// result adds nothing, and duplicates are not checked.
			NameAndPackage function = ItemChooseDialogHandler.show(getShell(), new ProjectItemsSource(projectGUI.getProject(), ItemType.FUNCTION), null,
					null, null, projectGUI.getDialogSettings(), projectGUI.getMainGUI().getMessageView());
			if (function != null) {
				new TableItem(tblFunctions, SWT.NONE).setText(function.toString());
			}
		} catch (ItemSourceException e) {
			// A failing item source is reported in a message box and the table is left unchanged.
			MessageBoxAndLog.show(getShell(), "Functions to fire", "Choosing a function got", e);
		}
	}

	/** The functions, in the order they are fired */
	public List<NameAndPackage> getLstFunctionsToFire() {
		List<NameAndPackage> result = new ArrayList<NameAndPackage>();
		for (TableItem item : tblFunctions.getItems()) {
			// Rebuilds each function from its row text, in row order.
			result.add(NameAndPackage.fromText(item.getText()));
		}
		return result;
	}
}
