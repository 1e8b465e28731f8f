package melrotra.gui.util;

import java.sql.Timestamp;
import java.text.ParseException;

import melrotra.gui.util.DateTimePickerDialog.Type;
import melrotra.item.matrix.format.IMatrixFormat;
import melrotra.item.matrix.format.ParseTimestamp;
import melrotra.util.TimestampUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class DateText extends Composite {
	/**
	 * Text field containing the date
	 */
	private Text txt;
	
	/**
	 * Holds the date and time formats
	 */
	private IMatrixFormat format;
	
	/**
	 * The type of information shown
	 */
	private Type type;
	
	/**
	 * The given style applies only to the inner Text, and the composite itself is created with
	 * SWT.NONE. The two-column grid puts the text field first and the "..." button beside it.
	 */
	public DateText( Composite parent , int style , final IMatrixFormat format , final Type type , final DialogSettings settings ) {
		super( parent , SWT.NONE );
		
		this.format = format;
		this.type = type;
		
		setLayout( new GridLayout( 2 , false ) );
		txt = new Text( this , style );
		txt.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );
		
		SWTUtils.addPushButton(this, "...", null, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				showTimeDialog(settings);
			}
		});
	}
	
	/**
	 * Called, if user clicks on "..."
	 */
	private void showTimeDialog( final DialogSettings settings ) {
		// If the field's text cannot be parsed, the dialog opens at the current date and time
		// instead of failing.
		Timestamp initialValue;
		try {
			initialValue = getDate();
		} catch (ParseException ex) {
			initialValue = TimestampUtil.now();
		}
		
		String title;
		switch (type) {
			case ONLY_DATE:	 title = "Edit Date"; break;
			case ONLY_TIME: title = "Edit Time"; break;
			case DATE_AND_TIME: title = "Edit Date/Time"; break;
			default: title = "";
		}
		final Timestamp result = DateTimePickerDialog.show(getShell(), initialValue, title, type , settings);
		// On cancel the result is null, and setDate ignores null, so the field keeps its previous
		// text.
		setDate(result);
	}


	/**
	 * On success, returns the date (or time), which has been put in the text field
	 */
	public Timestamp getDate() throws ParseException {
		final String txtTime = txt.getText();
		switch (type) {
			case ONLY_DATE: 
			// Both ONLY_DATE and DATE_AND_TIME are parsed through ParseTimestamp with the whole
			// format. ONLY_TIME uses only the time format.
			case DATE_AND_TIME: return ParseTimestamp.parse( txtTime , format );
			case ONLY_TIME: return TimestampUtil.fromDate(format.getTimeFormat().parse(txtTime));
		} // switch
		return null;
	}
	
	/**
	 * Returns some SWT text, which can be used as input in grid's etc..
	 */
	public Text getTextComponent(){
		return txt;
	}

	/**
	 * Sets the time/date to the given value
	 */
	public void setDate(final Timestamp ts) {
		// A null value leaves the current text unchanged rather than clearing the field.
		if ( ts != null) {
			String text;
			switch ( type ) {
				case DATE_AND_TIME: text = format.getDateTimeFormat().format(ts);break;
				case ONLY_DATE: text = format.getDateFormat().format(ts);break;
				case ONLY_TIME: text = format.getTimeFormat().format(ts);break;
				default:
					text = "";
			}
			txt.setText(text);
		}
	}
}
