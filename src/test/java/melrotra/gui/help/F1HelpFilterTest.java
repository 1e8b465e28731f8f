/*
 * Checks that a display-wide key-down filter turns a bare F1 in a text field into exactly one help
 * event on its shell, while F1 with Ctrl and F2 give none. Synthetic events go straight to the
 * field, and the filter and shell are removed in finally blocks so other tests on the default
 * display are unaffected.
 */
package melrotra.gui.help;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Assert;
import org.junit.Test;

/** F1 alone in a control reaches the help listener of its window */
public class F1HelpFilterTest {
	/**
	 * A field, not a local, because the anonymous listener must change it.
	 */
	private int helpRequests;

	@Test
	public void testF1AloneSendsHelpToTheParentListening() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		try {
			shell.addHelpListener(new HelpListener() {
				public void helpRequested(HelpEvent e) {
					helpRequests++;
				}
			});
			Text text = new Text(shell, SWT.BORDER);
			F1HelpFilter filter = new F1HelpFilter();
			// Added to the display rather than the text, so it sees the key-downs of every
			// control.
			display.addFilter(SWT.KeyDown, filter);
			try {
				text.notifyListeners(SWT.KeyDown, keyDown(SWT.F1, 0));
				// With a modifier GTK sends the help event itself
				text.notifyListeners(SWT.KeyDown, keyDown(SWT.F1, SWT.CTRL));
				text.notifyListeners(SWT.KeyDown, keyDown(SWT.F2, 0));
			} finally {
				display.removeFilter(SWT.KeyDown, filter);
			}
			// Of the three events sent, only the bare F1 may count.
			Assert.assertEquals(1, helpRequests);
		} finally {
			shell.dispose();
		}
	}

	/**
	 * Only keyCode and stateMask are set; stateMask 0 means no modifier is held.
	 */
	private static Event keyDown(int keyCode, int stateMask) {
		Event event = new Event();
		event.keyCode = keyCode;
		event.stateMask = stateMask;
		return event;
	}
}
