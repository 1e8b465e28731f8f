/*
 * Shows a modal dialog for adding or editing one time series of a chart and returns the resulting
 * ITimeData. The static entry points build a TimeDialog, may seed it with existing data, open the
 * OKCancelDialog around it and then read the dialog's data field. TimeDialog builds the form: a
 * name, axis settings, a TimePanel for the X values and a numeric matrix choice for Y. It prefills
 * the form from any seeded data, and on OK it checks the inputs in order before replacing data
 * with a new matrix-based or step-based series.
 */
package melrotra.gui.editor.chart.subpanel;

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
import melrotra.item.chart.data.shared.IDataByTimeStep;
import melrotra.item.chart.data.shared.IDataByXMatrix;
import melrotra.item.chart.data.shared.ITimeData;
import melrotra.item.chart.data.shared.TimeDataByMatrix;
import melrotra.item.chart.data.shared.TimeDataByStep;
import melrotra.item.matrix.filter.VectorFilterByType;
import melrotra.item.type.AxisChartItemType;
import melrotra.item.type.ItemType;
import melrotra.item.type.MatrixType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

public class TimeDialogHandler extends OKCancelDialog {
		
	/**
	 * Private, so callers go through showNew or showEdit, which pair the handler with a fresh
	 * TimeDialog.
	 */
	private TimeDialogHandler(Shell shell, String title, TimeDialog dialog, DialogSettings settings) {
		super(shell, title, "Ok", dialog, settings);
	}
	
	public static ITimeData showNew(Shell shell, ProjectGUI projectGUI) {
		TimeDialog dialog = new TimeDialog(projectGUI);
		TimeDialogHandler handler = new TimeDialogHandler(shell, "Add Time", dialog, projectGUI.getDialogSettings());
		handler.open();
		// data starts as null and only a successful okClicked replaces it, so a null result means
		// the user never confirmed the dialog.
		return dialog.getData();
	}

	public static ITimeData showEdit(Shell shell, ProjectGUI projectGUI, ITimeData oldData) {
		TimeDialog dialog = new TimeDialog(projectGUI);
		// Seeding has to happen before open, because init copies data into the widgets. It also
		// means that cancelling returns oldData itself rather than null.
		dialog.setData(oldData);
		TimeDialogHandler handler = new TimeDialogHandler(shell, "Edit Time", dialog, projectGUI.getDialogSettings());
		handler.open();
		return dialog.getData();
	}
	
	public static class TimeDialog implements IOKCancelDialogContent {
		LabelAndText ltxName;
		private LabelAndItemChoice lchY;
		private ProjectGUI projectGUI;
		private AxisDataPanel pnlAxis;
		/**
		 * Holds the seeded series until a successful OK replaces it. init reads it to prefill the
		 * form, and the static methods return it as the result.
		 */
		private ITimeData data = null;
		private TimePanel timePanel;
		private HelpHelper.HelpHelperForWindow helper;
		
		private TimeDialog(ProjectGUI projectGUI) {
			this.projectGUI = projectGUI;
		}
		
		public ITimeData getData() {
			return data;
		}
		
		public void setData(ITimeData data) {
			this.data = data;
		}
		
		@Override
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
			if (!timePanel.extractValues()) {
				return false;
			}
			
			try {
				// A successful extractValues leaves exactly one of matrix or step set, so isMatrix
				// picks the matching series type.
				if (timePanel.isMatrix()) {
					data = new TimeDataByMatrix(name, timePanel.getMatrix(), npY, pnlAxis.getAxisData());
				} else {
					data = new TimeDataByStep(name, timePanel.getStep(), npY, pnlAxis.getAxisData());
				}
			} catch (ChartException err) {
				// A ChartException from either constructor is reported, and data keeps its
				// previous value.
				MessageBoxAndLog.show(shell, "Error", "Building the time chart got", err);
				return false;
			}
			
			return true;
		}
		
		@Override
		public boolean cancelClicked() {
			return true;
		}
		
		@Override
		public void init(Shell shell, Composite content, DialogSettings dialogSettings) {
			// helper is kept so that helpClicked can later open the help for this same window.
			helper = dialogSettings.getHelpHelper().from(shell, this).addF1HelpToSWTWindow();
			content.setLayout(new GridLayout(2, false));

			new DialogHeader(content, "Select the Time (X) and Y\nvalues for this series.\nThe Y values need to\nbe a matrix, but the Time\nvalues can either be a\nmatrix or a time interval.", false,
					dialogSettings).setLayoutData(new GridData(GridData.FILL_VERTICAL));

			Composite pnlFields = new Composite(content, SWT.NONE);
			pnlFields.setLayoutData(new GridData(GridData.FILL_BOTH));
			pnlFields.setLayout(new GridLayout());

			ltxName = new LabelAndText(pnlFields, "Name", 60, SWT.BORDER);
			GridData gd = new GridData(GridData.FILL_HORIZONTAL);
			gd.widthHint = 200;
			ltxName.setLayoutData(gd);

			AxisChartItemType[] axisTypes = { AxisChartItemType.LINE, AxisChartItemType.LINE3D, AxisChartItemType.BAR, AxisChartItemType.AREA,
					AxisChartItemType.SCATTERED, AxisChartItemType.SCATTEREDLINE };

			pnlAxis = new AxisDataPanel(pnlFields, axisTypes);
			pnlAxis.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

			Group grpTime = new Group(pnlFields, SWT.BORDER);
			grpTime.setText("Time (X)");
			grpTime.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			grpTime.setLayout(new FillLayout());
			timePanel = new TimePanel(grpTime, projectGUI);
			
			Group grpY = new Group(pnlFields, SWT.NONE);
			grpY.setText("Y");
			grpY.setLayout(new FillLayout());
			grpY.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			VectorFilterByType filterY = new VectorFilterByType(MatrixType.NUMERIC);
			lchY = new LabelAndItemChoice(grpY, projectGUI, ItemType.MATRIX, "Values", 50, 
					SWT.BORDER, filterY, new MessageBoxExceptionListener(shell, "time chart", "Choosing the values matrix got"));
			// When a Y matrix is chosen while the name is still blank, the matrix name becomes the
			// default series name. A name the user has already typed is never overwritten.
			lchY.addNameAndPackageSelectionListener(new LabelAndItemChoice.NameAndPackageSelectionListener() {
				@Override
				public void selected(NameAndPackage npChoice) {
					if (ltxName.getText().trim().length() == 0) {
						ltxName.setText(npChoice.getName());
					}
				}
			});

			// The fields are prefilled only when data was seeded, which is the edit case.
			if (data != null) {
				ltxName.setText(data.getName());
				lchY.setNamePackage(data.getYNamePackage());
				pnlAxis.setAxisData(data.getAxisData());
				
				// Any series that is not a TimeDataByMatrix is treated as step-based and cast to
				// IDataByTimeStep.
				if (data instanceof TimeDataByMatrix) {
					IDataByXMatrix dataByMatrix = (IDataByXMatrix) data;
					timePanel.setMatrix(dataByMatrix.getXNamePackage());
				} else {
					IDataByTimeStep dataByStep = (IDataByTimeStep) data;
					timePanel.setStep(dataByStep.getStep());
				}
			}
		}
		
		@Override
		public void helpClicked() {
			helper.openHelpSWT();
		}
	}
}
