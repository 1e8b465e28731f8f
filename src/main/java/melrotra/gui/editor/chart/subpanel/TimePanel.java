/*
 * Lets the user give a series' X (time) values in one of two ways: a start time plus a repeating
 * step, or a date matrix from the project. It turns the chosen form into either a TimeStepInterval
 * or a NameAndPackage. A read-only combo switches a StackLayout between the two groups, and
 * whichever group is on top decides what extractValues reads. After a successful extractValues,
 * setStep or setMatrix, exactly one of step and npX is non-null, and that is what isStep, isMatrix
 * and the getters report.
 */
package melrotra.gui.editor.chart.subpanel;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.text.ParseException;

import melrotra.gui.MainGUI;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.util.DateTimePickerDialog;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.MessageBoxExceptionListener;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.util.composite.LabelAndCombo;
import melrotra.gui.util.composite.LabelAndDateText;
import melrotra.gui.util.composite.LabelAndItemChoice;
import melrotra.gui.util.composite.LabelAndText;
import melrotra.item.NameAndPackage;
import melrotra.item.chart.data.TimeStepInterval;
import melrotra.item.events.message.MessageType;
import melrotra.item.matrix.filter.VectorFilterByType;
import melrotra.item.matrix.format.MutableMatrixFormat;
import melrotra.item.project.ProjectException;
import melrotra.item.type.ItemType;
import melrotra.item.type.MatrixType;
import melrotra.item.type.PeriodUnit;
import melrotra.util.EnumHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

public class TimePanel extends Composite {
	private Composite pnlSwitch;
	private Group grpByStep;
	private Group grpByDates;
	/**
	 * Its topControl records which mode is active; the combo listener, the setters and
	 * extractValues all read or write it.
	 */
	private StackLayout stackLayout = new StackLayout();
	private LabelAndItemChoice lchX;
	private LabelAndDateText ltxFrom;
	private LabelAndCombo lcbUnit;
	private LabelAndText ltxQuantity;
	/**
	 * npX and step are mutually exclusive results, and setting one always clears the other.
	 */
	private NameAndPackage npX = null;
	private TimeStepInterval step = null;
	private ProjectGUI projectGUI;
	private LabelAndCombo lcbChoice;
	
	public TimePanel(Composite content, ProjectGUI projectGUI) {
		super(content, SWT.NONE);
		this.projectGUI = projectGUI;
		buildGUI();
	}
	
	private void buildGUI() {
		setLayout(new GridLayout());
		lcbChoice = new LabelAndCombo(this, "Choice", new String[] { "By Step", "By Dates" }, 75, SWT.READ_ONLY);
		lcbChoice.select(0);
		lcbChoice.getCombo().addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent o) {
				// Index 0 is "By Step" and 1 is "By Dates", matching the combo items above. After
				// topControl changes, pnlSwitch must be laid out again for the switch to show.
				int choice = lcbChoice.getSelectionIndex();
				switch (choice) {
					case 0:
						stackLayout.topControl = grpByStep;
						break;
					case 1:
						stackLayout.topControl = grpByDates;
						break;
					default:
						MessageBoxAndLog.show(getShell(), MessageType.ERROR, "Time Series Editor", "The selection " + choice + " is not valid");
				}
				pnlSwitch.layout();
			}
		});
		lcbChoice.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		pnlSwitch = new Composite(this, SWT.NONE);
		pnlSwitch.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		pnlSwitch.setLayout(stackLayout);
		
		grpByStep = new Group(pnlSwitch, SWT.NONE);
		grpByStep.setText("Interval");
		grpByStep.setLayout(new GridLayout());
		int align = 60;
		
		MainGUI mainGUI = projectGUI.getMainGUI();
		MutableMatrixFormat matrixFormat = mainGUI.getGUISettings().getMatrixFormat();
		ltxFrom = new LabelAndDateText(grpByStep, "From", align, SWT.BORDER, matrixFormat, DateTimePickerDialog.Type.DATE_AND_TIME, mainGUI.getDialogSettings());
		ltxFrom.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		
		// The items come from PeriodUnit.values() in order, so a combo index equals the enum
		// ordinal. extractValues and setStep rely on this to map between the two.
		lcbUnit = new LabelAndCombo(grpByStep, "Unit", EnumHelp.toStringArray(PeriodUnit.values()), align, SWT.READ_ONLY);
		lcbUnit.select(PeriodUnit.DAY.ordinal());
		lcbUnit.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		ltxQuantity = new LabelAndText(grpByStep, "Quantity", align, SWT.BORDER);
		ltxQuantity.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		grpByDates = new Group(pnlSwitch, SWT.NONE);
		grpByDates.setText("Dates");
		grpByDates.setLayout(new GridLayout());
		
		// Only date matrices are offered here, but extractValues checks the matrix type again.
		VectorFilterByType filterDates = new VectorFilterByType(MatrixType.DATE);
		lchX = new LabelAndItemChoice(grpByDates, projectGUI, ItemType.MATRIX, "Dates", align, SWT.BORDER, filterDates, 
				new MessageBoxExceptionListener(getShell(), "time chart", "Choosing the dates matrix got"));
		lchX.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		// The panel starts in step mode to match combo index 0.
		stackLayout.topControl = grpByStep;
	}
	
	/**
	 * On any invalid input it shows a message and returns false, leaving step and npX as they
	 * were. On success it sets one result and clears the other.
	 */
	public boolean extractValues() {
		Shell shell = getShell();
		try {
			if (stackLayout.topControl == grpByDates) {
				// Dates...
				NameAndPackage np = lchX.getNamePackage();
				if (np == null) {
	    			MessageBoxHandler.show(shell, SWT.ICON_ERROR, "Error", "Choose x values");
	    			return false;
	    		}
				
				// Looking the matrix up in the project can throw ProjectException or
				// RemoteException, which are handled at the end.
				MatrixType xType = projectGUI.getProject().getMatrix(np).getMatrixType();
				if (xType != MatrixType.DATE) {
					MessageBoxAndLog.show(shell, MessageType.ERROR, "Error", "The matrix " + np + " is not a date matrix");
					return false;
				}
				// Yeah, the date matrix is ok
				npX = np;
				step = null;
				return true;
			} else {
				// Step...
				Timestamp tsFrom = ltxFrom.getDate();
				// The getDate call above can throw ParseException, which is caught at the end. The
				// combo index is mapped straight to the enum, which depends on the item order set
				// in buildGUI.
				PeriodUnit stepUnit = PeriodUnit.values()[lcbUnit.getSelectionIndex()];
				String quantityText = ltxQuantity.getText();
				try {
					// Any text that is not an integer fails here, including an empty field. For
					// example, "7" gives a step of 7 units, while "7.5" is rejected.
					int quantity = Integer.parseInt(quantityText);
					step = new TimeStepInterval(tsFrom, stepUnit, quantity);
					npX = null;
				} catch (NumberFormatException e) {
					MessageBoxAndLog.show(shell, MessageType.ERROR, "Error", "The time step " + quantityText + " is not numeric");
					return false;
				}
				return true;
			}
		} catch (ParseException e) {
			MessageBoxAndLog.show(shell, "Time Dialog", "Creating the Time data got", e);
			return false;
		} catch (ProjectException e) {
			MessageBoxAndLog.show(shell, "Time Dialog", "Creating the Time data got", e);
			return false;
		} catch (RemoteException e) {
			MessageBoxAndLog.show(shell, "Time Dialog", "Creating the Time data got", e);
			return false;
		}	
	}
	
	public boolean isStep() {
		if (step != null) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isMatrix() {
		if (npX != null) {
			return true;
		} else {
			return false;
		}
	}
	
	public TimeStepInterval getStep() {
		return step;
	}
	
	public NameAndPackage getMatrix() {
		return npX;
	}
	
	/**
	 * step must not be null, because its parts are read at once. The combo, the fields and the
	 * visible group are all switched to step mode.
	 */
	public void setStep(TimeStepInterval step) {
		this.step = step;
		this.npX = null;
		lcbChoice.select(0);
		ltxFrom.setDate(step.getFrom());
		lcbUnit.select(step.getStepUnit().ordinal());
		ltxQuantity.setText(String.valueOf(step.getStepQuantity()));
		stackLayout.topControl = grpByStep;
		pnlSwitch.layout();
	}
	
	/**
	 * Switches the combo and the stack to date mode and shows the given matrix in the chooser.
	 */
	public void setMatrix(NameAndPackage npX) {
		this.npX = npX;
		this.step = null;
		lcbChoice.select(1);
		lchX.setNamePackage(npX);
		stackLayout.topControl = grpByDates;
		pnlSwitch.layout();
	}

}
