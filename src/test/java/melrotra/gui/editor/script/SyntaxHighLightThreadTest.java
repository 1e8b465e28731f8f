package melrotra.gui.editor.script;

import java.util.ArrayList;
import java.util.List;

import melrotra.gui.editor.script.syntax.Range;
import melrotra.gui.editor.script.syntax.SyntaxHighlightStructure;
import melrotra.item.template.script.JythonSyntax;

import org.eclipse.swt.widgets.Display;
import org.junit.Assert;
import org.junit.Test;

/**
 * The highlighting of the script editor's text, parsed on the worker thread
 */
public class SyntaxHighLightThreadTest {

	/** Text deleted after it was queued gets none of the ranges parsed from it */
	@Test
	public void testRangesOfChangedTextAreNotShown() {
		Display display = Display.getCurrent() != null ? Display.getCurrent() : new Display();
		final String[] text = { "# a comment\n" };
		final List<List<Range>> shown = new ArrayList<List<Range>>();
		SyntaxHighLightThread thread = new SyntaxHighLightThread(display, new SyntaxHighLightThread.ITextProvider() {
			public String getText() {
				// The user deletes the text right after the timer has queued it
				String queued = text[0];
				text[0] = "";
				return queued;
			}
		}, new SyntaxHighLightThread.ISyntaxHighLightDisplayer() {
			public void display(List<Range> ranges) {
				shown.add(ranges);
			}
		});
		thread.currentStructureChanged(new SyntaxHighlightStructure(new JythonSyntax()));
		thread.startTextParsingWorkflow();
		thread.textNeedsToBeParsed();
		try {
			// The timer queues the text after 2 seconds; the worker parses it at once
			long end = System.currentTimeMillis() + 4000;
			while (System.currentTimeMillis() < end) {
				if (!display.readAndDispatch()) {
					display.timerExec(50, new Runnable() {
						public void run() {
						}
					});
					display.sleep();
				}
			}
			Assert.assertEquals("", text[0]);
			Assert.assertEquals(0, shown.size());
		} finally {
			thread.editorHasBeenDisposed();
		}
	}
}
