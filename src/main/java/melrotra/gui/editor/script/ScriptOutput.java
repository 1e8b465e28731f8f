/*
 * A read-only, scrollable text pane that collects the script editor's messages. writeInfo adds a
 * full line, write appends raw script output, and writeError appends an exception message in red.
 */
package melrotra.gui.editor.script;

import melrotra.item.functions.FunctionCalculationException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

public class ScriptOutput extends Composite {

	private StyledText txtOutput;

	public ScriptOutput(Composite parent, int style) {
		super(parent, style);
		buildGUI();
	}

	private void buildGUI() {
		setLayout(new FillLayout());
		txtOutput = new StyledText(this, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI
				| SWT.READ_ONLY);
	}

	public void writeInfo(String str) {
		txtOutput.append(str + "\n");
	}

	/** Appends the text as it is, for output that brings its own line ends */
	public void write(String str) {
		txtOutput.append(str);
	}

	public void writeError(FunctionCalculationException e) {
		// The offset is taken before appending, so the red range covers exactly the new message.
		// With 40 characters already shown and a message of ab plus a newline, the range is start
		// 40, length 3.
		int start = txtOutput.getCharCount();
		String message = e.getMessage() + "\n";
		txtOutput.append(message);
		StyleRange st = new StyleRange();
		st.start = start;
		st.length = message.length();
		st.foreground = getDisplay().getSystemColor(SWT.COLOR_RED);
		txtOutput.setStyleRange(st);
	}

}
