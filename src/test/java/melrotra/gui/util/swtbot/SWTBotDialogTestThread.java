package melrotra.gui.util.swtbot;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swtbot.swt.finder.SWTBot;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotShell;

/**
 * Drives a modal dialog from a helper thread while the test thread, which is the SWT UI thread,
 * opens it and is blocked until it closes.
 * <p>
 * Use: create this on the test thread (it becomes the UI thread), register the bot part with
 * {@link #workWithDialog}, open the dialog with {@link #getTopShell()} as parent, then call
 * {@link ITestEndWait#waitForWorkDone()} to get the bot part's failure, if any, thrown on the test
 * thread. Call {@link #close()} in a finally block.
 */
public class SWTBotDialogTestThread {

	/** Waits for the end of the bot part of one dialog. */
	public interface ITestEndWait {
		/**
		 * Waits until the bot part has ended, spinning the event loop when called on the UI thread,
		 * and rethrows the failure it recorded. Fails if it does not end within a minute.
		 */
		void waitForWorkDone() throws Exception;
	}

	private static final long WORK_TIMEOUT_MS = 60000;
	private static final long CLOSE_TIMEOUT_MS = 2000;

	private final Display display;
	/** True when the display was created here, so close disposes it. */
	private final boolean ownDisplay;
	private final Shell topShell;
	private final List<Worker> workers = new ArrayList<Worker>();

	/** Must be called on the thread that will open the dialogs. Creates the display if needed. */
	public SWTBotDialogTestThread() {
		Display current = Display.getCurrent();
		ownDisplay = current == null;
		display = ownDisplay ? new Display() : current;
		topShell = new Shell(display);
		topShell.setText("SWTBot test parent");
	}

	/** The parent shell to open the dialogs with. It is never made visible. */
	public Shell getTopShell() {
		return topShell;
	}

	/**
	 * Starts a helper thread that waits for the visible shell titled dialogTitle, activates it and
	 * runs test on it. Anything thrown is recorded for waitForWorkDone; on a failure the shells left
	 * open (other than the top shell) are disposed, so the blocked open call returns.
	 */
	public ITestEndWait workWithDialog(String dialogTitle, ISWTBotDialogTest test) {
		Worker worker = new Worker(dialogTitle, test);
		workers.add(worker);
		worker.start();
		return worker;
	}

	/**
	 * Stops the helper threads still running, then disposes the top shell, and the display if it
	 * was created here. Never throws, so it can run in a finally block after a failure.
	 */
	public void close() {
		for (Worker worker : workers) {
			worker.interrupt();
		}
		long deadline = System.currentTimeMillis() + CLOSE_TIMEOUT_MS;
		for (Worker worker : workers) {
			// The event loop is spun so that a helper blocked in syncExec can go on and end.
			while (worker.isAlive() && System.currentTimeMillis() < deadline) {
				spinOrWait(worker);
			}
		}
		if (!topShell.isDisposed()) {
			topShell.dispose();
		}
		if (ownDisplay && !display.isDisposed()) {
			display.dispose();
		}
	}

	/** Runs one pending UI event when on the UI thread, otherwise waits a little for the worker. */
	private void spinOrWait(Worker worker) {
		try {
			if (!display.isDisposed() && display.getThread() == Thread.currentThread()) {
				if (!display.readAndDispatch()) {
					worker.join(20);
				}
			} else {
				worker.join(100);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private class Worker extends Thread implements ITestEndWait {
		private final String dialogTitle;
		private final ISWTBotDialogTest test;
		private volatile Throwable failure;

		Worker(String dialogTitle, ISWTBotDialogTest test) {
			super("SWTBot dialog test: " + dialogTitle);
			this.dialogTitle = dialogTitle;
			this.test = test;
			setDaemon(true);
		}

		@Override
		public void run() {
			try {
				SWTBotShell dialog = new SWTBot(topShell).shell(dialogTitle);
				dialog.activate();
				test.testDialog(dialog.bot(), dialog);
			} catch (Throwable t) {
				failure = t;
				disposeDialogs();
			} finally {
				if (!display.isDisposed()) {
					display.wake();
				}
			}
		}

		/**
		 * Disposes the shells other than the top shell when the UI thread next runs its event loop,
		 * which is inside the dialog's open call if the dialog opens late.
		 */
		private void disposeDialogs() {
			if (display.isDisposed()) {
				return;
			}
			display.asyncExec(() -> {
				for (Shell shell : display.getShells()) {
					if (shell != topShell && !shell.isDisposed()) {
						shell.dispose();
					}
				}
			});
		}

		@Override
		public void waitForWorkDone() throws Exception {
			long deadline = System.currentTimeMillis() + WORK_TIMEOUT_MS;
			while (isAlive()) {
				if (System.currentTimeMillis() > deadline) {
					interrupt();
					throw new AssertionError("The bot work on the dialog '" + dialogTitle + "' did not end in time");
				}
				spinOrWait(this);
			}
			Throwable t = failure;
			if (t instanceof Exception) {
				throw (Exception) t;
			}
			if (t instanceof Error) {
				throw (Error) t;
			}
			if (t != null) {
				throw new Exception("The bot work on the dialog '" + dialogTitle + "' failed", t);
			}
		}
	}
}
