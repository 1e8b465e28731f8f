/*
 * Runs a modal dialog that creates or edits one high low series. The static showNew and showEdit
 * methods build a HighLowDialog, open it through OKCancelDialog, and then return whatever the
 * content holds in its data field. In init, the content builds its widgets and fills them from any
 * data set beforehand. okClicked validates the name, the five vectors, the start time and the step
 * quantity in that order. Only when every check passes does it replace data with a new
 * HighLowDataByStep, so a cancelled dialog leaves data unchanged.
 */
package melrotra.gui.editor.chart.subpanel;

import java.sql.Timestamp;
import java.text.ParseException;

import melrotra.gui.MainGUI;
import melrotra.gui.help.HelpHelper;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.util.DateTimePickerDialog;
import melrotra.gui.util.DialogHeader;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.IOKCancelDialogContent;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.MessageBoxExceptionListener;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.util.OKCancelDialog;
import melrotra.gui.util.composite.LabelAndCombo;
import melrotra.gui.util.composite.LabelAndDateText;
import melrotra.gui.util.composite.LabelAndItemChoice;
import melrotra.gui.util.composite.LabelAndText;
import melrotra.item.NameAndPackage;
import melrotra.item.chart.data.TimeStepInterval;
import melrotra.item.chart.data.shared.HighLowDataAbstract;
import melrotra.item.chart.data.shared.HighLowDataByStep;
import melrotra.item.matrix.filter.VectorFilterByType;
import melrotra.item.type.HighLowChartItemType;
import melrotra.item.type.ItemType;
import melrotra.item.type.MatrixType;
import melrotra.item.type.PeriodUnit;
import melrotra.util.EnumHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

/**
 * Modal dialog that creates or edits one series of a high low chart: a name, the times as a start
 * time and a step, and the numeric vectors of the high, low, open, close and volume values.
 */
public class HighLowDialogHandler extends OKCancelDialog {

	private HighLowDialogHandler(Shell shell, String title, HighLowDialog dialog, DialogSettings settings) {
		super(shell, title, "Ok", dialog, settings);
	}

	/** Returns null when the dialog is cancelled */
	public static HighLowDataAbstract showNew(Shell shell, ProjectGUI projectGUI) {
		HighLowDialog dialog = new HighLowDialog(projectGUI);
		new HighLowDialogHandler(shell, "Add High Low", dialog, projectGUI.getDialogSettings()).open();
		return dialog.getData();
	}

	/** Returns the old data when the dialog is cancelled */
	public static HighLowDataAbstract showEdit(Shell shell, ProjectGUI projectGUI, HighLowDataAbstract oldData) {
		HighLowDialog dialog = new HighLowDialog(projectGUI);
		dialog.setData(oldData);
		new HighLowDialogHandler(shell, "Edit High Low", dialog, projectGUI.getDialogSettings()).open();
		return dialog.getData();
	}

	public static class HighLowDialog implements IOKCancelDialogContent {
		/**
		 * The order here matches the lchValues slots and the high, low, open, close, volume
		 * arguments of HighLowDataByStep, so values[0] through values[4] map directly onto the
		 * constructor.
		 */
		private static final String[] VALUE_LABELS = { "High", "Low", "Open", "Close", "Volume" };
		private LabelAndText ltxName;
		private LabelAndDateText ltxFrom;
		private LabelAndCombo lcbUnit;
		private LabelAndText ltxQuantity;
		// high, low, open, close, volume
		private LabelAndItemChoice[] lchValues = new LabelAndItemChoice[VALUE_LABELS.length];
		private ProjectGUI projectGUI;
		/**
		 * Holds either the series passed to showEdit or the one built by okClicked; the handler
		 * reads it after the dialog closes.
		 */
		private HighLowDataAbstract data = null;
		private HelpHelper.HelpHelperForWindow helper;

		private HighLowDialog(ProjectGUI projectGUI) {
			this.projectGUI = projectGUI;
		}

		public HighLowDataAbstract getData() {
			return data;
		}

		public void setData(HighLowDataAbstract data) {
			this.data = data;
		}

		/**
		 * Checks run in a fixed order and stop at the first failure: name, then each vector, then
		 * the start time, then the quantity. Each failure shows a message and returns false
		 * without touching data.
		 */
		public boolean okClicked() {
			Shell shell = ltxName.getShell();
			String name = ltxName.getText();
			if (name.trim().length() == 0) {
				MessageBoxHandler.show(shell, SWT.ICON_ERROR, "Error", "You need to set a name");
				return false;
			}
			NameAndPackage[] values = new NameAndPackage[VALUE_LABELS.length];
			// Stops at the first slot that is empty or not a numeric matrix; for example, a
			// missing Open vector is reported before Close and Volume are checked.
			for (int i = 0; i < values.length; i++) {
				values[i] = lchValues[i].getNamePackage();
				if (!EditorHelper.checkNumericMatrix(shell, projectGUI, values[i], VALUE_LABELS[i])) {
					return false;
				}
			}
			Timestamp from;
			try {
				from = ltxFrom.getDate();
			} catch (ParseException e) {
				MessageBoxAndLog.show(shell, "Error", "Reading the start time got", e);
				return false;
			}
			// Besides throwing ParseException, getDate can return null; an empty time is reported
			// separately from one that cannot be read.
			if (from == null) {
				MessageBoxHandler.show(shell, SWT.ICON_ERROR, "Error", "Choose the start time");
				return false;
			}
			int quantity;
			try {
				// The quantity must parse as an int after trimming; its sign and size are not
				// checked here.
				quantity = Integer.parseInt(ltxQuantity.getText().trim());
			} catch (NumberFormatException e) {
				MessageBoxHandler.show(shell, SWT.ICON_ERROR, "Error", "The time step " + ltxQuantity.getText() + " is not numeric");
				return false;
			}
			// The combo rows were filled from PeriodUnit.values() in order, so the selected index
			// is also the enum ordinal.
			TimeStepInterval step = new TimeStepInterval(from, PeriodUnit.values()[lcbUnit.getSelectionIndex()], quantity);
			// Each series built here gets the type CANDLESTICK; no widget in this dialog picks the
			// type.
			data = new HighLowDataByStep(name, step, values[0], values[1], values[2], values[3], values[4], HighLowChartItemType.CANDLESTICK);
			return true;
		}

		public boolean cancelClicked() {
			return true;
		}

		/**
		 * Builds the widgets and, when setData was called before opening, fills them with that
		 * series. New series default to a unit of DAY and a quantity of 1.
		 */
		public void init(Shell shell, Composite content, DialogSettings dialogSettings) {
			helper = dialogSettings.getHelpHelper().from(shell, this).addF1HelpToSWTWindow();
			content.setLayout(new GridLayout(2, false));
			new DialogHeader(content, "Select the times and\nthe high, low, open,\nclose and volume\nvectors of this series.", false, dialogSettings)
					.setLayoutData(new GridData(GridData.FILL_VERTICAL));

			Composite pnlFields = new Composite(content, SWT.NONE);
			pnlFields.setLayoutData(new GridData(GridData.FILL_BOTH));
			pnlFields.setLayout(new GridLayout());
			int align = 60;

			ltxName = new LabelAndText(pnlFields, "Name", align, SWT.BORDER);
			GridData gd = new GridData(GridData.FILL_HORIZONTAL);
			gd.widthHint = 250;
			ltxName.setLayoutData(gd);

			Group grpTime = new Group(pnlFields, SWT.NONE);
			grpTime.setText("Time");
			grpTime.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			grpTime.setLayout(new GridLayout());
			MainGUI mainGUI = projectGUI.getMainGUI();
			ltxFrom = new LabelAndDateText(grpTime, "From", align, SWT.BORDER, mainGUI.getGUISettings().getMatrixFormat(),
					DateTimePickerDialog.Type.DATE_AND_TIME, dialogSettings);
			ltxFrom.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			// the rows follow PeriodUnit.values()
			lcbUnit = new LabelAndCombo(grpTime, "Unit", EnumHelp.toStringArray(PeriodUnit.values()), align, SWT.READ_ONLY);
			lcbUnit.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			// Selecting by ordinal works because the combo rows follow PeriodUnit.values().
			lcbUnit.select(PeriodUnit.DAY.ordinal());
			ltxQuantity = new LabelAndText(grpTime, "Quantity", align, SWT.BORDER);
			ltxQuantity.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			ltxQuantity.setText("1");

			Group grpValues = new Group(pnlFields, SWT.NONE);
			grpValues.setText("Values");
			grpValues.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			grpValues.setLayout(new GridLayout());
			// Creates one chooser per entry in VALUE_LABELS, limited to numeric vectors, each with
			// its own error message label such as "Choosing the high matrix got".
			for (int i = 0; i < VALUE_LABELS.length; i++) {
				lchValues[i] = new LabelAndItemChoice(grpValues, projectGUI, ItemType.MATRIX, VALUE_LABELS[i], align, SWT.BORDER, new VectorFilterByType(
						MatrixType.NUMERIC), new MessageBoxExceptionListener(shell, "high low chart", "Choosing the " + VALUE_LABELS[i].toLowerCase()
						+ " matrix got"));
				lchValues[i].setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			}
			// Only the High chooser proposes a series name; picking any of the other four vectors
			// never changes the name.
			lchValues[0].addNameAndPackageSelectionListener(new LabelAndItemChoice.NameAndPackageSelectionListener() {
				public void selected(NameAndPackage npChoice) {
					// a name typed by the user is kept
					if (ltxName.getText().trim().length() == 0) {
						ltxName.setText(npChoice.getName());
					}
				}
			});

			// Edited data is expected to be a HighLowDataByStep; any other HighLowDataAbstract
			// makes the cast below throw a ClassCastException.
			if (data != null) {
				ltxName.setText(data.getName());
				TimeStepInterval step = ((HighLowDataByStep) data).getStep();
				ltxFrom.setDate(step.getFrom());
				lcbUnit.select(step.getStepUnit().ordinal());
				ltxQuantity.setText(String.valueOf(step.getStepQuantity()));
				NameAndPackage[] values = { data.getHighNamePackage(), data.getLowNamePackage(), data.getOpenNamePackage(), data.getCloseNamePackage(),
						data.getVolumeNamePackage() };
				for (int i = 0; i < values.length; i++) {
					lchValues[i].setNamePackage(values[i]);
				}
			}
		}

		public void helpClicked() {
			helper.openHelpSWT();
		}
	}
}
