// Small stand-in for SWTBot, written for this project's tests (not the published SWTBot).
package org.eclipse.swtbot.swt.finder;

import java.util.function.Supplier;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swtbot.swt.finder.exceptions.WidgetNotFoundException;

/**
 * Runs bot work on the SWT UI thread and polls for widgets. Not part of the SWTBot API; the
 * wrappers of this stand-in share it.
 */
public final class UIThread {
	/** Total time spent sleeping between lookups before a widget is declared missing. */
	private static final long FIND_TIMEOUT_MS = 5000;
	private static final long POLL_MS = 100;

	private UIThread() {
	}

	/**
	 * Runs the task with Display.syncExec and returns its result. An exception thrown by the task
	 * is rethrown unchanged on the calling thread.
	 */
	public static <T> T syncExec(Display display, Supplier<T> task) {
		if (display.isDisposed()) {
			throw new WidgetNotFoundException("The display is disposed");
		}
		if (display.getThread() == Thread.currentThread()) {
			return task.get();
		}
		Object[] result = new Object[1];
		Throwable[] failure = new Throwable[1];
		display.syncExec(() -> {
			try {
				result[0] = task.get();
			} catch (RuntimeException | Error e) {
				failure[0] = e;
			}
		});
		if (failure[0] instanceof RuntimeException) {
			throw (RuntimeException) failure[0];
		}
		if (failure[0] instanceof Error) {
			throw (Error) failure[0];
		}
		@SuppressWarnings("unchecked")
		T typed = (T) result[0];
		return typed;
	}

	/** Runs the action with Display.syncExec. */
	public static void syncExec(Display display, Runnable action) {
		syncExec(display, () -> {
			action.run();
			return null;
		});
	}

	/**
	 * Calls the finder on the UI thread until it returns non-null. Only the sleeps between tries
	 * count towards the timeout, so a UI thread busy before opening a dialog does not use it up.
	 */
	public static <T> T waitFor(Display display, Supplier<T> finder, String what) {
		for (long slept = 0;; slept += POLL_MS) {
			T found = syncExec(display, finder);
			if (found != null) {
				return found;
			}
			if (slept >= FIND_TIMEOUT_MS) {
				throw new WidgetNotFoundException("Could not find " + what);
			}
			try {
				Thread.sleep(POLL_MS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new WidgetNotFoundException("Interrupted while looking for " + what);
			}
		}
	}
}
