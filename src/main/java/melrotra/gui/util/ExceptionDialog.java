/*
 * Shows a modal error window for a throwable. show creates the dialog and calls buildGUI, which
 * opens an application-modal shell, fills it through buildContent, adds an Ok button and runs its
 * own event loop until the shell is disposed, so show returns only after the user closes the
 * window. The content shows the message joined to a flattened exception text, a toggle that adds
 * or removes a stack-trace field, and a copy button. The constructor sets message, exception and
 * parent, which the listeners read later.
 */
package melrotra.gui.util;

import java.io.PrintWriter;
import java.io.StringWriter;

import melrotra.util.ExceptionUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ExceptionDialog extends Dialog {

	private Text txtMessage;
	private Text txtException;
	private Button btnExceptionText;
	private String message;
	private Throwable exception;
	private Shell parent;
	private String title;
		
	
	private void buildGUI() {
		// APPLICATION_MODAL blocks input to the application's other windows while this shell is
		// open.
		final Shell shell = new Shell(parent , SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL);
		shell.setText("Exception: " + title );
		shell.setLayout( new GridLayout() );
		
		final Composite pnlContent = new Composite( shell , SWT.NONE );
		// The shell is passed in so that the toggle listener can re-pack it when the stack field
		// appears or disappears.
		buildContent(shell , pnlContent );
		pnlContent.setLayoutData( new GridData( GridData.FILL_BOTH ) );
		
		final Composite pnlButtons = new Composite( shell , SWT.NONE );
		pnlButtons.setLayoutData(new GridData( GridData.FILL_HORIZONTAL ) );
		
		final RowLayout rlButtons = new RowLayout(SWT.HORIZONTAL);
		rlButtons.justify = true;
		pnlButtons.setLayout( rlButtons);
		
		final Button btnOk = SWTUtils.addPushButton( pnlButtons, "Ok" , null , new SelectionAdapter(){ 
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Disposing the shell ends the event loop below and lets show return.
				shell.dispose();
			}
		} );
		shell.setDefaultButton(btnOk);
		shell.pack();
		shell.open();
		final Display display = parent.getDisplay();
		// This local loop keeps dispatching events until the shell is gone, which makes show
		// block. It sleeps whenever no event is waiting.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
	}
	
	public void buildContent( final Shell dialogShell , final Composite c ) {
		c.setLayout(new GridLayout(2,false));
		
		final Label lblImage = new Label( c , SWT.NONE);
		lblImage.setImage( c.getDisplay().getSystemImage(SWT.ICON_ERROR) );
		
		final Composite pnlText = new Composite( c , SWT.NONE );
		pnlText.setLayoutData( new GridData( GridData.FILL_BOTH ) );
		pnlText.setLayout(new GridLayout());
		
		txtMessage = new Text( pnlText,  SWT.BORDER | SWT.READ_ONLY | SWT.MULTI | SWT.WRAP);
		{
			final GridData gd = new GridData( GridData.FILL_BOTH );
			// The hints ask for four text lines of height and sixty characters of width. For
			// example, a font measured at 7 by 15 pixels gives a width hint of 420 and a height
			// hint of 60.
			gd.heightHint = SWTUtils.getFontSizeInPixel( txtMessage).y*4;
			gd.widthHint = SWTUtils.getFontSizeInPixel( txtMessage ).x*60;
			txtMessage.setLayoutData( gd  );
		}
		txtMessage.setText( this.message + ": " + ExceptionUtil.flatException(exception));

		final Composite pnlLB = new Composite(pnlText,SWT.NONE);
		pnlLB.setLayout( new FillLayout() );

		// Whether the stack is shown is tracked by txtException being null, not by the toggle's
		// selection state.
		btnExceptionText = new Button(pnlLB,SWT.TOGGLE);
		btnExceptionText.setText("Exception stack >");
		btnExceptionText.addSelectionListener( new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				if ( txtException == null ) {
					// Because this field is created after pnlLB in pnlText's one-column grid, it
					// appears below the button row.
					txtException = new Text( pnlText , SWT.V_SCROLL | SWT.READ_ONLY | SWT.WRAP | SWT.MULTI);
					final StringWriter sw = new StringWriter();
					final PrintWriter pw = new PrintWriter( sw );
					exception.printStackTrace( pw );
					txtException.setText( sw.toString() );
					final GridData gd = new GridData( GridData.FILL_HORIZONTAL );
					// The stack field is ten lines high and sixty characters wide.
					gd.heightHint = SWTUtils.getFontSizeInPixel(txtException).y*10;
					gd.widthHint = SWTUtils.getFontSizeInPixel(txtException).x*60;
					txtException.setLayoutData(gd);
					btnExceptionText.setText("< Exception Stack");
				} else {
					txtException.dispose();
					// Resetting to null lets the next click build a fresh field.
					txtException = null;
					btnExceptionText.setText("Exception Stack >");
				}
				// The panel is laid out first and the shell packed afterwards, so the window grows
				// or shrinks to fit the added or removed field.
				pnlText.layout();
				dialogShell.pack();
			}
			
		});
		
		final Button btnCopyToClipboard = new Button( pnlLB , SWT.PUSH );
		btnCopyToClipboard.setText("Copy To Clipboard");
		btnCopyToClipboard.addSelectionListener( new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// A new Clipboard is created on each click and disposed once the text is set. The text
				// copied is ExceptionUtil.exceptionToText, not the stack trace shown in the field.
				final Clipboard clipboard = new Clipboard(parent.getDisplay());
				final TextTransfer textTransfer = TextTransfer.getInstance();
				clipboard.setContents(new Object[] { ExceptionUtil.exceptionToText(exception) }, new Transfer[] { textTransfer });
				clipboard.dispose();
			}
			
		});
	}
	
	/**
	 * The constructor is private, so instances are made only through show.
	 */
	private ExceptionDialog( final Shell parent , final String title , final String explanatoryMessage , final Throwable e ) {
		super(parent);
		this.parent = parent;
		this.title = title;
		this.message = explanatoryMessage;
		this.exception = e;
	}
	
	/**
	 * Shows this dialog
	 */
	public static void show(  final Shell parent , final String title , final String explanatoryMessage , final Throwable e ) {
		final ExceptionDialog d = new ExceptionDialog( parent , title, explanatoryMessage, e);
		d.buildGUI();
	}
	

}
