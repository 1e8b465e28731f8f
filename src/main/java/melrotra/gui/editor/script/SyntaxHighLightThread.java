package melrotra.gui.editor.script;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import melrotra.gui.editor.script.syntax.Range;
import melrotra.gui.editor.script.syntax.SyntaxHighlightParser;
import melrotra.gui.editor.script.syntax.SyntaxHighlightStructure;

import org.eclipse.swt.widgets.Display;

/**
 * Contains the workflow of the highlithing of the script
 *
 */
public class SyntaxHighLightThread {
	/**
	 * Interface used to display the range of text
	 */
	public interface ISyntaxHighLightDisplayer {
		void display(List<Range> ranges);
	}

	/**
	 * Interface to get the text
	 */
	public interface ITextProvider {
		String getText();
	}

	private Display display;

	/**
	 * Indicate when the text has been modified and needs to be checked once again
	 */
	private volatile boolean needsToBeParsed = false;

	/**
	 * Queue with the text to highlight
	 */
	private LinkedBlockingQueue<String> queTextToHighlight = new LinkedBlockingQueue<String>();

	/**
	 * Indicate when the editor has been disposed and need to be stopped
	 */
	private volatile boolean editorDisposed = false;

	/**
	 * Current structure of the script, must be protected by the lockStructure
	 */
	private SyntaxHighlightStructure currentStructure;

	/**
	 * Lock to protect the strutture
	 */
	private ReadWriteLock lockStructure = new ReentrantReadWriteLock();

	/**
	 * Interface used to get the text
	 */
	private ITextProvider textProvider;

	/**
	 * Interface used to displayer the syntax fault in the editor
	 */
	private ISyntaxHighLightDisplayer syntaxDisplayer;

	public SyntaxHighLightThread(Display display, ITextProvider textProvider,
			ISyntaxHighLightDisplayer syntaxDisplayer) {
		super();
		this.display = display;
		this.textProvider = textProvider;
		this.syntaxDisplayer = syntaxDisplayer;
	}

	/**
	 * Starts a permanent workflow to find the text to parse and call the parse thread to highlight it
	 */
	public void startTextParsingWorkflow() {
		// parse the text at regular intervals
		Runnable checkTextToParse = new Runnable() {
			@Override
			public void run() {
				checkTextToParse();
				// Re-schedules itself every 2 seconds until disposal. Because timerExec runs on
				// the UI thread, reading the text there is allowed.
				if (!editorDisposed) {
					SyntaxHighLightThread.this.display.timerExec(2000, this);
				}
			}
		};
		display.timerExec(2000, checkTextToParse);

		// create the thread that do the highlighting
		Runnable syntaxHighLight = new Runnable() {
			@Override
			public void run() {
				// The poll timeout in extractNextTextToBeParsed bounds how long this thread runs
				// after disposal to about 10 seconds.
				while (!editorDisposed) {
					extractNextTextToBeParsed();
				}
			}
		};
		new Thread(syntaxHighLight).start();
	}

	/**
	 * Put the text in the queue if it needs to be parsed
	 */
	private void checkTextToParse() {
		if (needsToBeParsed && !editorDisposed) {
			needsToBeParsed = false;
			String text = textProvider.getText();
			try {
				queTextToHighlight.put(text);
			} catch (InterruptedException e) {
				// do nothing
			}
		}
	}

	/**
	 * Extract next text to be parsed and try to parse it if there is something available
	 */
	private void extractNextTextToBeParsed() {
		try {
			// we only wait 10 seconds, then we check if the thread has been disposed or not
			// no need to sleep the check and the queue already handle it
			String text = queTextToHighlight.poll(10, TimeUnit.SECONDS);
			if (text != null) {
				parseText(text);
			}
		} catch (InterruptedException e) {
			// do nothing
		}
	}

	/**
	 * Parse the text and update the gui if necessary
	 */
	private void parseText(final String text) {
		// get the lock that protect the structure against change of definition
		Lock readLock = lockStructure.readLock();
		// The read lock is held through parsing, so the structure never changes mid-parse. It is
		// released before the display waits for the GUI thread, where currentStructureChanged
		// takes the write lock.
		final List<Range> lstRange;
		readLock.lock();
		try {
			lstRange = SyntaxHighlightParser.parse(text, currentStructure);
		} finally {
			readLock.unlock();
		}
		display.syncExec(new Runnable() {
			@Override
			public void run() {
				// The ranges of a text changed since it was queued do not fit the text shown; the
				// change queues the new text.
				if (text.equals(textProvider.getText())) {
					syntaxDisplayer.display(lstRange);
				}
			}
		});
	}

	/**
	 * Indicate when the text needs to be parsed
	 */
	public void textNeedsToBeParsed() {
		this.needsToBeParsed = true;
	}

	/**
	 * Indicate that the text editor has been disposed and we neeed to kill the worker threads
	 */
	public void editorHasBeenDisposed() {
		// Stops both loops. The timer stops rescheduling at its next tick, and the worker exits
		// after its current poll returns.
		this.editorDisposed = true;
	}

	/**
	 * Indicate when a new structure has been found
	 */
	public void currentStructureChanged(SyntaxHighlightStructure currentStructure) {
		// get the lock that protect the structure against change of definition
		Lock writeLock = lockStructure.writeLock();
		writeLock.lock();
		try {
			this.currentStructure = currentStructure;
		} finally {
			writeLock.unlock();
		}
	}
}
