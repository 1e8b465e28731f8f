package melrotra.gui.help;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * GTK sends the SWT help event only for Ctrl+F1 and Shift+F1. This display filter sends it for F1
 * alone too, as SWT does: to the focus control or the first of its parents listening to help.
 */
public class F1HelpFilter implements Listener {

	public void handleEvent(Event event) {
		if (event.keyCode != SWT.F1 || (event.stateMask & SWT.MODIFIER_MASK) != 0 || !(event.widget instanceof Control)) {
			return;
		}
		Control control = (Control) event.widget;
		// The parent of a shell is the shell it was opened from, e.g. a dialog for its help window
		while (control != null && !control.isListening(SWT.Help)) {
			control = control.getParent();
		}
		if (control != null) {
			control.notifyListeners(SWT.Help, new Event());
		}
	}
}
