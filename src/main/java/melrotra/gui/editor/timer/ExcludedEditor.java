/*
 * Lets the user build a list of periods in which a timer does not fire. The user picks a day in
 * the combo and a start and end time, and Add turns them into an ExcludedPeriod appended to the
 * table. Remove deletes the selected row. Each row keeps its ExcludedPeriod object as item data,
 * and getLstExcluded collects these objects back in table order. The newExcludedEditor factory
 * starts with an empty table, while editExcludedEditor fills it through addPeriod.
 */
package melrotra.gui.editor.timer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import melrotra.gui.MainGUI;
import melrotra.gui.util.IImagePool;
import melrotra.gui.util.SWTUtils;
import melrotra.item.ExcludedPeriod;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Edits the periods in which a timer does not fire: a day of the week or every day, from a time to
 * a time. A period whose end equals its start is the whole day.
 */
public class ExcludedEditor extends Composite {
	/** The days of the combo, in its order */
	private static final int[] DAYS = { ExcludedPeriod.EVERY_DAY, Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
			Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY };
	/**
	 * Runs parallel to DAYS: combo index i maps to DAYS[i], so both arrays must keep the same
	 * length and order.
	 */
	private static final String[] DAY_TEXTS = { "Every day", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday" };
	private Table tblExcluded;
	private Combo cboDay;
	private DateTime dtFrom;
	private DateTime dtTo;

	/**
	 * Private; both factories build through it, and editExcludedEditor adds rows only after
	 * buildGUI has created the table.
	 */
	private ExcludedEditor(Composite parent, MainGUI mainGUI) {
		super(parent, SWT.NONE);
		buildGUI(mainGUI.getImagePool());
	}

	/** An editor with no excluded period */
	public static ExcludedEditor newExcludedEditor(Composite parent, MainGUI mainGUI) {
		return new ExcludedEditor(parent, mainGUI);
	}

	/** An editor showing the excluded periods of a timer */
	public static ExcludedEditor editExcludedEditor(Composite parent, List<ExcludedPeriod> excluded, MainGUI mainGUI) {
		ExcludedEditor editor = new ExcludedEditor(parent, mainGUI);
		// Periods are added in list order; an empty list leaves an empty table.
		for (ExcludedPeriod period : excluded) {
			editor.addPeriod(period);
		}
		return editor;
	}

	private void buildGUI(IImagePool pool) {
		// Four columns hold the row label "from", start time, label "to", end time; the table,
		// combo and button bar each span all four.
		setLayout(SWTUtils.zeroMargin(new GridLayout(4, false)));
		tblExcluded = new Table(this, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION | SWT.V_SCROLL);
		GridData tableData = new GridData(GridData.FILL_BOTH);
		tableData.horizontalSpan = 4;
		tableData.heightHint = 60;
		tblExcluded.setLayoutData(tableData);
		cboDay = new Combo(this, SWT.READ_ONLY);
		cboDay.setItems(DAY_TEXTS);
		// Selecting index 0 (every day) up front keeps getSelectionIndex from returning -1 when
		// Add is pressed before any choice.
		cboDay.select(0);
		cboDay.setToolTipText("Day of the period");
		GridData dayData = new GridData(GridData.FILL_HORIZONTAL);
		dayData.horizontalSpan = 4;
		cboDay.setLayoutData(dayData);
		new Label(this, SWT.NONE).setText("from");
		dtFrom = new DateTime(this, SWT.TIME | SWT.SHORT | SWT.BORDER);
		dtFrom.setTime(0, 0, 0);
		dtFrom.setToolTipText("Start of the period");
		new Label(this, SWT.NONE).setText("to");
		dtTo = new DateTime(this, SWT.TIME | SWT.SHORT | SWT.BORDER);
		dtTo.setTime(0, 0, 0);
		dtTo.setToolTipText("End of the period; the same time as the start excludes the whole day");
		Composite buttons = new Composite(this, SWT.NONE);
		GridData buttonsData = new GridData(GridData.FILL_HORIZONTAL);
		buttonsData.horizontalSpan = 4;
		buttons.setLayoutData(buttonsData);
		buttons.setLayout(SWTUtils.zeroMargin(new GridLayout(2, true)));
		SWTUtils.addPushButton(buttons, "Add period", pool.getImage("new"), new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Times become minutes since midnight: 13:45 gives 13 * 60 + 45 = 825. No check
				// for duplicates, so the same period can be added twice.
				addPeriod(new ExcludedPeriod(DAYS[cboDay.getSelectionIndex()], dtFrom.getHours() * 60 + dtFrom.getMinutes(), dtTo.getHours() * 60
						+ dtTo.getMinutes()));
			}
		}).setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		SWTUtils.addPushButton(buttons, "Remove period", pool.getImage("cancel"), new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Returns -1 when no row is selected, in which case nothing is removed.
				int index = tblExcluded.getSelectionIndex();
				if (index >= 0) {
					tblExcluded.remove(index);
				}
			}
		}).setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}

	private void addPeriod(ExcludedPeriod period) {
		// Every row is created here, so every item carries an ExcludedPeriod as data.
		TableItem item = new TableItem(tblExcluded, SWT.NONE);
		item.setText(period.toString());
		// Keeping the object itself lets getLstExcluded return it without parsing the displayed
		// text back.
		item.setData(period);
	}

	/** The excluded periods, in the order they were added */
	public List<ExcludedPeriod> getLstExcluded() {
		List<ExcludedPeriod> result = new ArrayList<ExcludedPeriod>();
		for (TableItem item : tblExcluded.getItems()) {
			result.add((ExcludedPeriod) item.getData());
		}
		return result;
	}
}
