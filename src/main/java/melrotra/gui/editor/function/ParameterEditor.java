package melrotra.gui.editor.function;

import melrotra.item.errors.ParameterParseException;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;

/**
 * Where the value of one parameter of a function is entered. An editor left empty gives null.
 */
public abstract class ParameterEditor extends Composite {
	private boolean optional;

	protected ParameterEditor(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
	}

	/**
	 * The value entered: Double, String, Timestamp or Boolean as the type of the parameter; null if none
	 * @throws ParameterParseException if the text entered is not a value of the type
	 */
	public abstract Object getParameter() throws ParameterParseException;

	/**
	 * Shows the value; null empties the editor
	 * @throws ParameterParseException if the value cannot be shown by this editor
	 */
	public abstract void setParameter(Object value) throws ParameterParseException;

	/** The parameter may be left empty; the title of the group holding the editor says so */
	public void setOptional() {
		optional = true;
		if (getParent() instanceof Group) {
			Group group = (Group) getParent();
			group.setText(group.getText() + " (optional)");
		}
	}

	public boolean isOptional() {
		return optional;
	}

	/** Shows the tool tip over the whole editor */
	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(text);
		for (Control child : getChildren()) {
			child.setToolTipText(text);
		}
	}
}
