/*
 * Shows a modal OK/Cancel dialog that asks for a parameter definition of a template and returns
 * it, or null on cancel. show wraps a DialogContent in OKCancelDialog. init builds the name, type,
 * text type, optional, choices and info widgets and fills them from the initial definition.
 * okClicked checks the name and each choice against the chosen type before building the
 * ParameterDefinition. The text type combo is enabled only while the type is TEXT, and the NAME
 * pattern is shared with MatrixInfoDialog.
 */
package melrotra.gui.editor.template;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import melrotra.gui.help.HelpHelper;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.IOKCancelDialogContent;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.util.OKCancelDialog;
import melrotra.gui.util.composite.LabelAndCombo;
import melrotra.gui.util.composite.LabelAndText;
import melrotra.item.ParameterDefinition;
import melrotra.item.ParameterExtendedType;
import melrotra.item.type.ParameterType;
import melrotra.util.EnumHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks for the definition of a parameter of a template: name, type, optional, choices and info
 */
public class ParameterDialog {
	/**
	 * A letter, then any letters, digits or underscores: "rate_2" matches, while "2rate", "_rate"
	 * and "rate-2" do not; matches() requires the whole name to fit.
	 */
	static final Pattern NAME = Pattern.compile("[a-zA-Z][a-zA-Z0-9_]*");

	private static class DialogContent implements IOKCancelDialogContent {
		private ParameterDefinition initial;
		private ParameterDefinition result;
		private LabelAndText ltxName;
		private LabelAndCombo lcbType;
		private LabelAndCombo lcbTextType;
		private Button chkOptional;
		private Text txtChoices;
		private Text txtInfo;
		private HelpHelper.HelpHelperForWindow helper;

		DialogContent(ParameterDefinition initial) {
			this.initial = initial;
		}

		public void init(Shell dialogShell, Composite parent, DialogSettings settings) {
			helper = settings.getHelpHelper().from(dialogShell, ParameterDialog.class).addF1HelpToSWTWindow();
			parent.setLayout(new GridLayout());
			ltxName = new LabelAndText(parent, "Name", 80, SWT.BORDER);
			ltxName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			lcbType = new LabelAndCombo(parent, "Type", EnumHelp.toStringArray(ParameterType.values()), 80, SWT.READ_ONLY);
			lcbType.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			lcbTextType = new LabelAndCombo(parent, "Text", EnumHelp.toStringArray(ParameterExtendedType.TextType.values()), 80, SWT.READ_ONLY);
			lcbTextType.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			chkOptional = new Button(parent, SWT.CHECK);
			chkOptional.setText("Optional (a function may leave it empty)");
			new Label(parent, SWT.NONE).setText("Choices, one a line (none for a free value):");
			txtChoices = new Text(parent, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL);
			GridData choicesData = new GridData(GridData.FILL_BOTH);
			choicesData.heightHint = 80;
			choicesData.widthHint = 320;
			txtChoices.setLayoutData(choicesData);
			new Label(parent, SWT.NONE).setText("Info:");
			txtInfo = new Text(parent, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
			GridData infoData = new GridData(GridData.FILL_BOTH);
			infoData.heightHint = 60;
			txtInfo.setLayoutData(infoData);
			// Keeps the enabled state of the text type combo in step with the type each time the
			// user picks one.
			lcbType.getCombo().addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					enableTextType();
				}
			});
			// A new parameter starts as NUMERIC; both combos are selected by enum ordinal, which
			// okClicked maps back through values(), so the combo entries must keep values() order.
			ParameterExtendedType type = initial == null ? new ParameterExtendedType(ParameterType.NUMERIC, null, null)
					: initial.getExtendedType();
			lcbType.select(type.getType().ordinal());
			lcbTextType.select(type.getTextType().ordinal());
			if (initial != null) {
				ltxName.setText(initial.getName());
				chkOptional.setSelection(initial.isOptional());
				// Choices are shown one per line, the same way okClicked splits them.
				txtChoices.setText(String.join("\n", type.getChoices()));
				txtInfo.setText(initial.getInfo());
			}
			// Called once here because selecting programmatically fires no selection event, so the
			// listener alone would leave the starting state unset.
			enableTextType();
		}

		private void enableTextType() {
			lcbTextType.setEnabled(lcbType.getSelectionIndex() == ParameterType.TEXT.ordinal());
		}

		public boolean okClicked() {
			String name = ltxName.getText().trim();
			if (!NAME.matcher(name).matches()) {
				MessageBoxHandler.show(ltxName, SWT.ICON_ERROR | SWT.OK, "Parameter", "The name \"" + name + "\" is not valid: it starts with a letter, followed by letters, digits or _");
				return false;
			}
			ParameterType type = ParameterType.values()[lcbType.getSelectionIndex()];
			List<String> choices = new ArrayList<String>();
			for (String line : txtChoices.getText().split("\n")) {
				String choice = line.trim();
				if (choice.isEmpty()) continue;
				try {
					// Called only to test the choice: an IllegalArgumentException means it is not
					// a value of the type, and returning false keeps the dialog open with the text
					// as typed.
					ParameterExtendedType.valueFromText(type, choice);
				} catch (IllegalArgumentException e) {
					MessageBoxHandler.show(txtChoices, SWT.ICON_ERROR | SWT.OK, "Parameter", "The choice \"" + choice + "\" is not a value of the type " + type);
					return false;
				}
				choices.add(choice);
			}
			// The selected text type is stored whatever the type is, even while its combo is
			// disabled.
			ParameterExtendedType.TextType textType = ParameterExtendedType.TextType.values()[lcbTextType.getSelectionIndex()];
			result = new ParameterDefinition(name, new ParameterExtendedType(type, choices.toArray(new String[choices.size()]), textType),
					txtInfo.getText(), chkOptional.getSelection());
			return true;
		}

		public boolean cancelClicked() {
			return true;
		}

		public void helpClicked() {
			helper.openHelpSWT();
		}
	}

	/**
	 * @param initial the definition shown at first, null for a new parameter
	 * @return the definition entered, null on cancel
	 */
	public static ParameterDefinition show(Shell shell, ParameterDefinition initial, DialogSettings settings) {
		DialogContent content = new DialogContent(initial);
		if (new OKCancelDialog(shell, "Parameter of the template", "Ok", content, settings).open()) {
			return content.result;
		}
		return null;
	}
}
