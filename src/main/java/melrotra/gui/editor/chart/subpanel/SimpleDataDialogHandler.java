/*
 * Modal dialog that creates or edits one SimpleData: a series name, a numeric matrix chosen from
 * the project, and axis data. showNew and showEdit both build a SimpleDialog, open it and return
 * dialog.getData(). For a new entry that result is null unless okClicked succeeded. For an edit it
 * is the passed-in data unless okClicked replaced it. init prefills the widgets from data when it
 * is set, so setData has to happen before open.
 */
package melrotra.gui.editor.chart.subpanel;

import java.rmi.RemoteException;

import melrotra.gui.help.HelpHelper;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.util.DialogHeader;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.IOKCancelDialogContent;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.MessageBoxExceptionListener;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.util.OKCancelDialog;
import melrotra.gui.util.composite.LabelAndItemChoice;
import melrotra.gui.util.composite.LabelAndText;
import melrotra.item.NameAndPackage;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.shared.SimpleData;
import melrotra.item.matrix.filter.VectorFilterByType;
import melrotra.item.project.ProjectException;
import melrotra.item.type.AxisChartItemType;
import melrotra.item.type.ItemType;
import melrotra.item.type.MatrixType;
import melrotra.remote.ri.matrix.IRMatrix;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class SimpleDataDialogHandler extends OKCancelDialog {

	private SimpleDataDialogHandler(Shell parent, SimpleDialog dialog, String title, DialogSettings dialogSettings) {
		super(parent, title, "Ok", dialog, dialogSettings);
	}
	

	public static SimpleData showNew(Shell parent, ProjectGUI projectGUI) {
		SimpleDialog dialog = new SimpleDialog(projectGUI);
		SimpleDataDialogHandler handler = new SimpleDataDialogHandler(parent, dialog, "Add Simple Data", projectGUI.getDialogSettings());
		handler.open();
		// data is assigned only by a successful okClicked, so null here means no new entry was
		// produced.
		return dialog.getData();
	}

	
	public static SimpleData showEdit(Shell parent, ProjectGUI projectGUI, SimpleData data) {
		SimpleDialog dialog = new SimpleDialog(projectGUI);
		SimpleDataDialogHandler handler =
			new SimpleDataDialogHandler(parent, dialog, "Edit Simple Data", projectGUI.getDialogSettings());
		// Must precede open(), because init reads data to prefill the name, matrix and axis
		// widgets.
		dialog.setData(data);
		handler.open();
		return dialog.getData();
	}

	public static class SimpleDialog implements IOKCancelDialogContent {
		LabelAndText ltxSeriesName;
		private LabelAndItemChoice lchValues;
		/**
		 * Holds the entry being edited, and after a successful OK holds the newly built
		 * replacement.
		 */
		private SimpleData data;
		private ProjectGUI projectGUI;
		private AxisDataPanel pnlAxis;
		private HelpHelper.HelpHelperForWindow helper;
		
		private SimpleDialog(ProjectGUI projectGUI) {
			this.projectGUI = projectGUI;
		}

		public SimpleData getData() {
			return data;
		}
	
		public void setData(SimpleData data) {
			this.data = data;
		}

		/**
		 * Validates the input in stages and stops at the first failure after showing a message.
		 * The stages are non-empty name and chosen matrix, matrix lookup, numeric type, then
		 * SimpleData construction. Returns true only when all pass and data has been replaced.
		 */
		public boolean okClicked() {
			String seriesName = ltxSeriesName.getText().trim();
			NameAndPackage valuesNP = lchValues.getNamePackage();
			
			Shell shell = ltxSeriesName.getShell();
			
			// The name is trimmed first, so a name of only spaces counts as empty.
			if (seriesName.length() == 0 || valuesNP == null) {
				MessageBoxHandler.show(shell, SWT.ICON_ERROR, "Error", "Choose series name and values");
				return false;
			}

			// The outer try catches RemoteException, which the remote matrix calls may throw, both
			// from the lookup and from getMatrixType.
			try {
				IRMatrix mat;
				try {
					 mat = projectGUI.getProject().getMatrix(valuesNP);
				} catch (ProjectException e) {
					MessageBoxAndLog.show(shell, "Error", "Getting the values matrix got ", e);
					return false;
				}
				
				
				// The type is checked on the matrix actually fetched from the project, whatever
				// the chooser listed.
				if (mat.getMatrixType() != MatrixType.NUMERIC) {
					MessageBoxHandler.show(shell, SWT.ICON_ERROR, "Error", "The matrix " + valuesNP + " is not numeric");
					return false;
				}
				try {
					// This is the only place data changes, so any failed check leaves the previous
					// entry, or null, intact.
					data = new SimpleData(seriesName, valuesNP, pnlAxis.getAxisData());
				} catch (ChartException e) {
					MessageBoxAndLog.show(shell, "Error", "Creating the simple data got", e);
					return false;
				}
				return true;
			} catch (RemoteException e) {
				MessageBoxAndLog.show(shell, "Error", "Getting the values matrix got ", e);
				return false;
			}
		}

		/**
		 * Cancel leaves data untouched, which is why showEdit returns the original entry after a
		 * cancel.
		 */
		public boolean cancelClicked() {
			return true;
		}

		public void init(Shell shell, Composite container, DialogSettings dialogSettings) {
			helper = dialogSettings.getHelpHelper().from(shell, this).addF1HelpToSWTWindow();
			container.setLayout(new GridLayout());
			DialogHeader dh =
				new DialogHeader(container, "Select the series name\nand the vector/matrix\nthat the series shows.", true, dialogSettings);
			dh.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			
			// The labels are 90 pixels wide, and the name field is hinted at three times that, 270
			// pixels.
			int labelWidth = 90;
			ltxSeriesName =
				new LabelAndText(container, "Series Name", labelWidth, SWT.BORDER);
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			gridData.widthHint = 3 * labelWidth;
			ltxSeriesName.setLayoutData(gridData);

			lchValues =
				new LabelAndItemChoice(
					container,
					projectGUI,
					ItemType.MATRIX,
					"Values",
					labelWidth,
					SWT.BORDER,
					new VectorFilterByType(MatrixType.NUMERIC),
					new MessageBoxExceptionListener(shell, "chart", "Choosing the values matrix got"));
			// Picking a matrix copies its name into the series name only while that field is
			// blank, so a name the user has typed is never overwritten.
			lchValues.addNameAndPackageSelectionListener(new LabelAndItemChoice.NameAndPackageSelectionListener() {
				public void selected(NameAndPackage namePackage) {
					if (ltxSeriesName.getText().trim().length() == 0)
						ltxSeriesName.setText(namePackage.getName());
				}
			});
			lchValues.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

			// The axis panel is offered every AxisChartItemType value.
			pnlAxis = new AxisDataPanel(container, AxisChartItemType.values());
			pnlAxis.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

			// Present only in edit mode, where it puts the existing entry's values into the three
			// widgets.
			if (data != null) {
				 ltxSeriesName.setText(data.getSeriesName());
				 lchValues.setNamePackage(data.getValuesNamePackage());
				 pnlAxis.setAxisData(data.getAxisData());
			}
		}

		public void helpClicked() {
			helper.openHelpSWT();
		}
	}
}
