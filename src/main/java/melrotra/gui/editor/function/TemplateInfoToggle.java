/*
 * Builds one line showing the template's name, with a toggle button that shows or hides a
 * read-only text block under it. The text is put together once, when the line is built, from the
 * template's comment, parameters and input and output matrices. Every read goes to the remote
 * template, so building can throw RemoteException. Pressing the button changes the text's
 * visibility and its layout exclusion together, then lays the parent out again.
 */
package melrotra.gui.editor.function;

import java.rmi.RemoteException;

import melrotra.item.ParameterDefinition;
import melrotra.item.template.MatrixInfo;
import melrotra.item.template.OutputMatrixInfo;
import melrotra.remote.ri.template.IRTemplate;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * A line naming the template of a function, with a button that shows or hides what the template
 * says of itself: its comment, its parameters and its matrices. The parent has a GridLayout.
 */
public class TemplateInfoToggle {
	private IRTemplate template;
	private Composite parent;

	public TemplateInfoToggle(IRTemplate template, Composite parent) {
		this.template = template;
		this.parent = parent;
	}

	/** Builds the line in the parent; the information stays hidden until the button is pressed */
	public void buildTemplateInfoLine() throws RemoteException {
		Composite line = new Composite(parent, SWT.NONE);
		line.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		GridLayout layout = new GridLayout(2, false);
		layout.marginHeight = 0;
		line.setLayout(layout);
		Label label = new Label(line, SWT.NONE);
		label.setText("Template " + template.getNamePackage());
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		final Button button = new Button(line, SWT.TOGGLE);
		button.setText("Template Info");
		final Text text = new Text(line, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.BORDER);
		text.setText(describe());
		// Spans both columns of the line, so the text runs under the label and the button.
		final GridData textData = new GridData(GridData.FILL_HORIZONTAL);
		textData.horizontalSpan = 2;
		// Exclude takes the hidden text out of the GridLayout; hiding it alone would still leave
		// its empty space in the line.
		textData.exclude = true;
		text.setLayoutData(textData);
		text.setVisible(false);
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				textData.exclude = !button.getSelection();
				text.setVisible(button.getSelection());
				// Lays out the parent and all its descendants again, so the space the text takes
				// or gives back is passed on to the rest of the editor.
				parent.layout(true, true);
			}
		});
	}

	private String describe() throws RemoteException {
		StringBuilder result = new StringBuilder();
		String comment = template.getComment();
		// An empty comment adds no line, so the text then starts directly with "Parameters:".
		if (comment.length() > 0) {
			result.append(comment).append('\n');
		}
		result.append("Parameters:");
		for (ParameterDefinition parameter : template.getParametersInfo()) {
			// Each parameter gets its own indented line: its name, its type in lower case, ",
			// optional" if it may be empty, then its info text.
			result.append("\n  ").append(parameter.getName()).append(" (").append(parameter.getExtendedType().getType().name().toLowerCase());
			result.append(parameter.isOptional() ? ", optional) " : ") ").append(parameter.getInfo());
		}
		appendMatrices(result, "Input matrices:", template.getInputMatricesInfo());
		appendMatrices(result, "Output matrices:", template.getOutputMatricesInfo());
		return result.toString();
	}

	private static void appendMatrices(StringBuilder result, String title, MatrixInfo[] matrices) {
		// The title is written even when there are no matrices, so an empty section still shows
		// its heading.
		result.append('\n').append(title);
		for (MatrixInfo matrix : matrices) {
			result.append("\n  ").append(matrix.getName()).append(" (").append(matrix.getType().name().toLowerCase());
			// Only output matrices can be marked as callback; input matrices always close with a
			// bare parenthesis.
			result.append(matrix instanceof OutputMatrixInfo && ((OutputMatrixInfo) matrix).isCallback() ? ", callback)" : ")");
		}
	}
}
