/*
 * Runs a modal dialog that creates or edits one XY series. The static showNew and showEdit methods
 * build an XYDialog, open it through OKCancelDialog, and return the content's data field
 * afterwards. Inside the dialog, a StackLayout shows either the start and step fields or an X
 * vector chooser, depending on the "Choice" combo. okClicked reads the X values from whichever
 * panel is on top and builds a NumericXYDataByStep or a NumericXYDataByMatrix. data is replaced
 * only when every check passes, so a cancelled dialog keeps the data it started with.
 */
package melrotra.gui.editor.chart.subpanel;

import melrotra.gui.help.HelpHelper;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.util.DialogHeader;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.IOKCancelDialogContent;
import melrotra.gui.util.MessageBoxExceptionListener;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.util.OKCancelDialog;
import melrotra.gui.util.composite.LabelAndCombo;
import melrotra.gui.util.composite.LabelAndItemChoice;
import melrotra.gui.util.composite.LabelAndText;
import melrotra.item.NameAndPackage;
import melrotra.item.chart.data.NumericStepInterval;
import melrotra.item.chart.data.shared.IXYData;
import melrotra.item.chart.data.shared.NumericXYDataByMatrix;
import melrotra.item.chart.data.shared.NumericXYDataByStep;
import melrotra.item.matrix.filter.VectorFilterByType;
import melrotra.item.type.AxisChartItemType;
import melrotra.item.type.ItemType;
import melrotra.item.type.MatrixType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

/**
 * Modal dialog that creates or edits one series of an XY chart: a name, a numeric Y vector, axis
 * settings, and the X values, either a numeric vector or a start and a step.
 */
public class XYDialogHandler extends OKCancelDialog {

	private XYDialogHandler(Shell shell, String title, XYDialog dialog, DialogSettings settings) {
		super(shell, title, "Ok", dialog, settings);
	}

	/** Returns null when the dialog is cancelled */
	public static IXYData showNew(Shell shell, ProjectGUI projectGUI) {
		XYDialog dialog = new XYDialog(projectGUI);
		new XYDialogHandler(shell, "Add XY", dialog, projectGUI.getDialogSettings()).open();
		return dialog.getData();
	}

	/** Returns the old data when the dialog is cancelled */
	public static IXYData showEdit(Shell shell, ProjectGUI projectGUI, IXYData oldData) {
		XYDialog dialog = new XYDialog(projectGUI);
		dialog.setData(oldData);
		new XYDialogHandler(shell, "Edit XY", dialog, projectGUI.getDialogSettings()).open();
		return dialog.getData();
	}

	public static class XYDialog implements IOKCancelDialogContent {
		private LabelAndText ltxName;
		private LabelAndItemChoice lchY;
		private LabelAndItemChoice lchX;
		private LabelAndCombo lcbChoice;
		private LabelAndText ltxStart;
		private LabelAndText ltxStep;
		private Group grpByStep;
		private Group grpByMatrix;
		/**
		 * Its topControl is the only record of the X mode: okClicked checks it instead of the
		 * combo index, so the combo listener must keep the two in step.
		 */
		private StackLayout stackLayout = new StackLayout();
		private ProjectGUI projectGUI;
		private AxisDataPanel pnlAxis;
		private IXYData data = null;
		private HelpHelper.HelpHelperForWindow helper;

		private XYDialog(ProjectGUI projectGUI) {
			this.projectGUI = projectGUI;
		}

		public IXYData getData() {
			return data;
		}

		public void setData(IXYData data) {
			this.data = data;
		}

		/**
		 * Checks run in order, name, then the Y vector, then the X source, and stop at the first
		 * failure by showing a message and returning false. The axis settings are read from
		 * pnlAxis only when data is built.
		 */
		public boolean okClicked() {
			Shell shell = ltxName.getShell();
			String name = ltxName.getText();
			if (name.trim().length() == 0) {
				MessageBoxHandler.show(shell, SWT.ICON_ERROR, "Error", "You need to set a name");
				return false;
			}
			NameAndPackage npY = lchY.getNamePackage();
			if (!EditorHelper.checkNumericMatrix(shell, projectGUI, npY, "Y")) {
				return false;
			}
			// The vector panel on top means X comes from a matrix; any other top control,
			// including the initial grpByStep, means start and step.
			if (stackLayout.topControl == grpByMatrix) {
				NameAndPackage npX = lchX.getNamePackage();
				if (!EditorHelper.checkNumericMatrix(shell, projectGUI, npX, "X")) {
					return false;
				}
				data = new NumericXYDataByMatrix(name, npX, npY, pnlAxis.getAxisData());
			} else {
				double start, step;
				// Both numbers are parsed inside one try, so a bad start or a bad step gives the
				// same message, which shows both texts. For example, start "0" and step "x" is
				// rejected, while "0" and "0.5" give start 0.0 and step 0.5.
				try {
					start = Double.parseDouble(ltxStart.getText().trim());
					step = Double.parseDouble(ltxStep.getText().trim());
				} catch (NumberFormatException e) {
					MessageBoxHandler.show(shell, SWT.ICON_ERROR, "Error", "The start " + ltxStart.getText() + " or the step " + ltxStep.getText()
							+ " is not a number");
					return false;
				}
				data = new NumericXYDataByStep(name, new NumericStepInterval(start, step), npY, pnlAxis.getAxisData());
			}
			return true;
		}

		public boolean cancelClicked() {
			return true;
		}

		/**
		 * Builds the widgets, starts with the X source set to "By Step", and then fills everything
		 * from data when setData was called before opening.
		 */
		public void init(Shell shell, Composite content, DialogSettings dialogSettings) {
			helper = dialogSettings.getHelpHelper().from(shell, this).addF1HelpToSWTWindow();
			content.setLayout(new GridLayout(2, false));
			new DialogHeader(content, "Select the X and Y\nvalues for this series.\nThe Y values need to\nbe a vector, but the X\nvalues can either be a\nvector or a start and\na step.", false,
					dialogSettings).setLayoutData(new GridData(GridData.FILL_VERTICAL));

			Composite pnlFields = new Composite(content, SWT.NONE);
			pnlFields.setLayoutData(new GridData(GridData.FILL_BOTH));
			pnlFields.setLayout(new GridLayout());

			ltxName = new LabelAndText(pnlFields, "Name", 60, SWT.BORDER);
			GridData gd = new GridData(GridData.FILL_HORIZONTAL);
			gd.widthHint = 200;
			ltxName.setLayoutData(gd);

			// Every AxisChartItemType is offered, in enum order.
			pnlAxis = new AxisDataPanel(pnlFields, AxisChartItemType.values());
			pnlAxis.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

			Group grpX = new Group(pnlFields, SWT.NONE);
			grpX.setText("X");
			grpX.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			grpX.setLayout(new GridLayout());
			int align = 60;
			// index 0 is by step, 1 by vector
			lcbChoice = new LabelAndCombo(grpX, "Choice", new String[] { "By Step", "By Vector" }, align, SWT.READ_ONLY);
			lcbChoice.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			lcbChoice.select(0);
			final Composite pnlSwitch = new Composite(grpX, SWT.NONE);
			pnlSwitch.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			pnlSwitch.setLayout(stackLayout);
			grpByStep = new Group(pnlSwitch, SWT.NONE);
			grpByStep.setText("Interval");
			grpByStep.setLayout(new GridLayout());
			ltxStart = new LabelAndText(grpByStep, "Start", align, SWT.BORDER);
			ltxStart.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			ltxStart.setText("0");
			ltxStep = new LabelAndText(grpByStep, "Step", align, SWT.BORDER);
			ltxStep.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			ltxStep.setText("1");
			grpByMatrix = new Group(pnlSwitch, SWT.NONE);
			grpByMatrix.setText("Vector");
			grpByMatrix.setLayout(new GridLayout());
			lchX = new LabelAndItemChoice(grpByMatrix, projectGUI, ItemType.MATRIX, "X", align, SWT.BORDER, new VectorFilterByType(MatrixType.NUMERIC),
					new MessageBoxExceptionListener(shell, "XY chart", "Choosing the x matrix got"));
			lchX.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			stackLayout.topControl = grpByStep;
			lcbChoice.getCombo().addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// The stack panel has to be laid out again after topControl changes, or the
					// previous group stays on screen.
					stackLayout.topControl = lcbChoice.getSelectionIndex() == 1 ? grpByMatrix : grpByStep;
					pnlSwitch.layout();
				}
			});

			Group grpY = new Group(pnlFields, SWT.NONE);
			grpY.setText("Y");
			grpY.setLayout(new FillLayout());
			grpY.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			lchY = new LabelAndItemChoice(grpY, projectGUI, ItemType.MATRIX, "Values", 50, SWT.BORDER, new VectorFilterByType(MatrixType.NUMERIC),
					new MessageBoxExceptionListener(shell, "XY chart", "Choosing the values matrix got"));
			// Only the Y chooser proposes a series name, and only while the name field is blank.
			lchY.addNameAndPackageSelectionListener(new LabelAndItemChoice.NameAndPackageSelectionListener() {
				public void selected(NameAndPackage npChoice) {
					// a name typed by the user is kept
					if (ltxName.getText().trim().length() == 0) {
						ltxName.setText(npChoice.getName());
					}
				}
			});

			if (data != null) {
				ltxName.setText(data.getName());
				lchY.setNamePackage(data.getYNamePackage());
				pnlAxis.setAxisData(data.getAxisData());
				// Data that is not a NumericXYDataByMatrix is treated as a NumericXYDataByStep;
				// any other IXYData makes the cast throw a ClassCastException. In step mode, the
				// combo and the stack keep their "By Step" defaults.
				if (data instanceof NumericXYDataByMatrix) {
					lcbChoice.select(1);
					lchX.setNamePackage(((NumericXYDataByMatrix) data).getXNamePackage());
					stackLayout.topControl = grpByMatrix;
				} else {
					NumericStepInterval step = ((NumericXYDataByStep) data).getStep();
					ltxStart.setText(String.valueOf(step.getStart()));
					ltxStep.setText(String.valueOf(step.getStep()));
				}
			}
		}

		public void helpClicked() {
			helper.openHelpSWT();
		}
	}
}
