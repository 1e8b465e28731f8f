package melrotra.gui.util;

import java.sql.Timestamp;
import java.util.Calendar;

import melrotra.gui.help.HelpHelper;
import melrotra.util.TimestampUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

/**
 * Allows the user to select date and/or time.
 *
 * This is a modal dialog. This means, that the code
 * stops until the user clicks ok or cancel. So, just open
 * the data, let the user select the date/time and return
 * the result if necessary.
 */
public class DateTimePickerDialog extends OKCancelDialog {

	
	
	/**
	 * Shows the dialog.
	 * Stops until the user clicks ok or cancel
	 * @param parentShell
	 * @param initialValue Set the date/time to this value.
	 * @param dialogTitle Title of the dialog
	 * @return null on cancel, otherwise the value selected by the user
	 */
	public static Timestamp show( final Shell parentShell , final Timestamp initialValue , final String dialogTitle , final Type type , final DialogSettings settings ) {
		// The content object receives the picked value in okClicked, and it is read from there
		// after open returns.
		final DialogContent content = new DialogContent(initialValue , type);
		final DateTimePickerDialog dialog = new DateTimePickerDialog( parentShell , content , dialogTitle , settings );

		/* 
		 * The dialog stops the code until the ok or cancel button has been pressed
		 */
		final boolean ok = dialog.open();
		// Cancel yields null. Callers such as DateText depend on this to leave their value
		// untouched.
		if ( ok ) return content.getDate(); else return null;
	}
	

	public enum Type { ONLY_DATE , ONLY_TIME , DATE_AND_TIME }
	
	/**
	 * Creates only the pickers that the type needs. okClicked checks the same type conditions, so
	 * it never reads a picker that was not created.
	 */
	private static class DialogContent implements IOKCancelDialogContent {
		private Timestamp ts;
		private DateTime calendar;
		private DateTime timePicker;
		private Type type;
		private HelpHelper.HelpHelperForWindow helper;
		
		/**
		 * @param initialValue Set the calendar to this point in time. It does not modify that value.
		 */
		public DialogContent( final Timestamp initialValue , final Type type ) {
			this.ts = initialValue;
			this.type = type;
		}

		@Override
		public boolean okClicked() {
			// Starts from the current instant, so any field the type does not show keeps today's
			// value. ONLY_TIME gets today's date, and ONLY_DATE keeps the current time of day.
			// Milliseconds are never set, so they always come from the current moment.
			final Calendar calToday = Calendar.getInstance();
			if ( type == Type.ONLY_DATE || type == Type.DATE_AND_TIME ) {
				// The SWT DateTime month and the Calendar month are both zero-based, so the month
				// passes through unchanged.
				calToday.set( calendar.getYear() , calendar.getMonth() , calendar.getDay() );
			}
			if ( type == Type.ONLY_TIME || type == Type.DATE_AND_TIME ) {
				calToday.set( Calendar.HOUR_OF_DAY , timePicker.getHours() );
				calToday.set( Calendar.MINUTE , timePicker.getMinutes() );
				calToday.set( Calendar.SECOND , timePicker.getSeconds() );
			}
			// ts is replaced only here. Until OK is clicked it still holds the initial value.
			ts = TimestampUtil.fromCalendar( calToday );
			return true;
		}

		@Override
		public boolean cancelClicked() {
			return true;
		}

		@Override
		public void init( final Shell dialogShell , Composite parent , DialogSettings settings ) {		
			// The helper is kept so that helpClicked can open help for this window.
			helper = settings.getHelpHelper().from(dialogShell, this).addF1HelpToSWTWindow();
			parent.setLayout( new GridLayout() );
			if ( type == Type.ONLY_DATE || type == Type.DATE_AND_TIME ) {
				final Group grpDate = new Group( parent , SWT.NONE );
				grpDate.setLayoutData( new GridData( GridData.FILL_BOTH ) );
				grpDate.setText( "Date" );
				grpDate.setLayout( new FillLayout());
				calendar = new DateTime( grpDate , SWT.CALENDAR );
				// The pickers are seeded from the initial value, field by field.
				calendar.setYear( TimestampUtil.get(ts, Calendar.YEAR ));
				calendar.setMonth( TimestampUtil.get(ts , Calendar.MONTH));
				calendar.setDay( TimestampUtil.get(ts , Calendar.DAY_OF_MONTH));
			}
			
			if ( type == Type.ONLY_TIME || type == Type.DATE_AND_TIME ) {
				final Group grpTime = new Group(parent,SWT.NONE);
				grpTime.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ));
				grpTime.setText("Time");
				grpTime.setLayout(new FillLayout());
				this.timePicker = new DateTime(grpTime,SWT.TIME);
				timePicker.setHours(TimestampUtil.get(ts,Calendar.HOUR_OF_DAY));
				timePicker.setMinutes(TimestampUtil.get(ts, Calendar.MINUTE));
				timePicker.setSeconds(TimestampUtil.get(ts,Calendar.SECOND));			
			}
		}
		
		public Timestamp getDate() {
			return ts;
		}

		@Override
		public void helpClicked() {
			helper.openHelpSWT();
		}

	}

	/**
	 * @param content This will be put in the dialog window
	 */
	private DateTimePickerDialog( final Shell parentShell , final DialogContent content , final String title , final DialogSettings settings ) {
		super(parentShell, title , "Ok" , content , settings);
	}

}
