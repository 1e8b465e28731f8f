package melrotra.gui.help;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import melrotra.gui.util.IImagePool;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.windows.WinPosRepository;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/** Facilitates instantiating the openHelpSWT helpers inside the windows */
public class HelpHelper {
	private static Logger log = Logger.getLogger("HelpHelper");
	private HelpMap helpMap;
	private IImagePool imagePool;
	private WinPosRepository winPosRepository;

	/** Constructor */
	public HelpHelper(HelpMap helpMap, IImagePool imagePool, WinPosRepository winPosRepository) {
		this.helpMap = helpMap;
		this.imagePool = imagePool;
		this.winPosRepository = winPosRepository;
	}

	/** Returns a helper for usage in the SWT Window provided and for the object provided */
	public HelpHelperForWindow from(Control control, Object object) {
		// Help is looked up by the runtime class, so a subclass can map to its own help file
		// before its superclasses are tried.
		return new HelpHelperForWindow(control, object.getClass());
	}

	/** Returns a helper for usage in the SWT Window provided and for the class provided */
	public HelpHelperForWindow from(Control control, Class<?> clazz) {
		return new HelpHelperForWindow(control, clazz);
	}

	/** Helper for the SWT Window */
	public class HelpHelperForWindow {
		private Control control;
		private Shell shell;
		private Class<?> classToTest;

		/** Constructor with the control */
		public HelpHelperForWindow(Control control, Class<?> classToTest) {
			this.control = control;
			// The shell is captured once here. It parents the help window and supplies the SWT
			// display for the Swing path.
			this.shell = control.getShell();
			this.classToTest = classToTest;
		}

		/** Adds a F1 listener to a SWT window */
		public HelpHelperForWindow addF1HelpToSWTWindow() {
			final HelpListener helpListener = new HelpListener() {
				public void helpRequested(HelpEvent event) {
					openHelpSWT();
				}
			};
			control.addHelpListener(helpListener);
			// The listener is removed when the shell is disposed, not when the control is.
			shell.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent event) {
					control.removeHelpListener(helpListener);
				}
			});
			return this;
		}

		/** Open the help for a SWT window */
		public void openHelpSWT() {
			try {
				log.fine("Help requested for SWT window " + classToTest.toString());
				helpMap.openHelpFor(classToTest, shell, imagePool, winPosRepository);
			} catch (HelpException e) {
				// Failures are shown to the user in a message box over the window's shell.
				MessageBoxAndLog.show(control.getShell(), "Help", "Opening the help for " + classToTest.toString() + " got ", e);
			}
		}

		/** Adds a F1 listener to a Swing window */
		public HelpHelperForWindow addF1HelpToSwingWindow(Component component) {
			// Swing has no SWT help event, so F1 is caught from key presses on the component. This
			// key listener is never removed.
			component.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent event) {
					if (event.getKeyCode() == KeyEvent.VK_F1) {
						openHelpSwing();
					}
				}
			});
			return this;
		}

		/** Open the help for a Swing window
		 * 
		 */
		public void openHelpSwing() {
			log.fine("Help requested for Swing window " + classToTest.toString());
			// The key event arrives on the Swing thread, but SWT widgets may only be used on their
			// display's thread. The help window is therefore opened there later, and failures are
			// only logged.
			shell.getDisplay().asyncExec(new Runnable() {
				public void run() {
					try {
						helpMap.openHelpFor(classToTest, shell, imagePool, winPosRepository);
					} catch (HelpException e) {
						log.log(Level.SEVERE, "Trying to open the help for the Swing window " + classToTest.toString() + " got ", e);
					}
				}
			});
		}
	}
}
