/*
 * Keeps the script's parameters as two lists, types and the texts the user typed, matched by index
 * to the table rows. Values are converted only when getParameters runs, through toValue; okClicked
 * runs the same conversion first, so a text that does not convert is refused before it is stored.
 * add and open both go through edit, which takes -1 for a new row, and remove drops one index from
 * both lists and the table.
 */
package melrotra.gui.editor.script;

import java.util.ArrayList;
import java.util.List;

import melrotra.gui.LocalMachineGUI;
import melrotra.gui.help.HelpHelper;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.IOKCancelDialogContent;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.util.OKCancelDialog;
import melrotra.gui.util.composite.LabelAndCombo;
import melrotra.gui.util.composite.LabelAndText;
import melrotra.item.ParameterExtendedType;
import melrotra.item.type.ParameterType;
import melrotra.util.EnumHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;

/**
 * The parameters of the script, in their order: a type and a value each. An empty value is a
 * parameter left empty (null), except for a text.
 */
public class ParameterList extends ScriptTableList {
	/**
	 * types, texts and the table rows share their indices, so edit and remove change all three
	 * together.
	 */
	private List<ParameterType> types = new ArrayList<ParameterType>();
	private List<String> texts = new ArrayList<String>();

	public ParameterList(Composite parent, LocalMachineGUI machineGUI) {
		super(parent, "Parameters", new String[] { "Type", "Value" }, "Edit", machineGUI);
	}

	/** The values of the parameters, in the order of the list: Double, String, Timestamp, Boolean or null */
	public Object[] getParameters() {
		Object[] parameters = new Object[types.size()];
		for (int i = 0; i < parameters.length; i++) {
			parameters[i] = toValue(types.get(i), texts.get(i));
		}
		return parameters;
	}

	private static Object toValue(ParameterType type, String text) {
		// Blank text gives null for every type but TEXT, whose text always goes to valueFromText:
		// NUMERIC with "  " gives null, TEXT with "  " is converted.
		if (type != ParameterType.TEXT && text.trim().isEmpty()) {
			return null;
		}
		return ParameterExtendedType.valueFromText(type, text);
	}

	@Override
	protected void add() {
		edit(-1);
	}

	@Override
	protected void open() {
		edit(table.getSelectionIndex());
	}

	/** Edits the parameter at the index, or adds one for -1 */
	private void edit(int index) {
		// A new parameter starts as NUMERIC with an empty value.
		ValueDialogContent content = index < 0 ? new ValueDialogContent(ParameterType.NUMERIC, "")
				: new ValueDialogContent(types.get(index), texts.get(index));
		// On cancel nothing changes: the lists and the row are only written after OK.
		if (!new OKCancelDialog(getShell(), "Parameter of the script", "Ok", content, machineGUI.getDialogSettings()).open()) {
			return;
		}
		TableItem item;
		// -1 appends to both lists and adds a row at the end, so all three stay the same length.
		if (index < 0) {
			types.add(content.type);
			texts.add(content.text);
			item = new TableItem(table, SWT.NONE);
		} else {
			types.set(index, content.type);
			texts.set(index, content.text);
			item = table.getItem(index);
		}
		item.setText(new String[] { content.type.name(), content.text });
		packColumns();
	}

	@Override
	protected void remove() {
		int index = table.getSelectionIndex();
		if (index >= 0) {
			types.remove(index);
			texts.remove(index);
			table.remove(index);
		}
	}

	/** Asks for the type and the value of a parameter */
	private static class ValueDialogContent implements IOKCancelDialogContent {
		private ParameterType type;
		private String text;
		private LabelAndCombo lcbType;
		private LabelAndText ltxValue;
		private HelpHelper.HelpHelperForWindow helper;

		ValueDialogContent(ParameterType type, String text) {
			this.type = type;
			this.text = text;
		}

		public void init(Shell dialogShell, Composite parent, DialogSettings settings) {
			helper = settings.getHelpHelper().from(dialogShell, ScriptEditor.class).addF1HelpToSWTWindow();
			parent.setLayout(new GridLayout());
			lcbType = new LabelAndCombo(parent, "Type", EnumHelp.toStringArray(ParameterType.values()), 60, SWT.READ_ONLY);
			lcbType.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			// The combo index is used as the ordinal, here and in okClicked, so both rely on the
			// items following the order of ParameterType.values().
			lcbType.select(type.ordinal());
			ltxValue = new LabelAndText(parent, "Value", 60, SWT.BORDER);
			GridData data = new GridData(GridData.FILL_HORIZONTAL);
			data.widthHint = 300;
			ltxValue.setLayoutData(data);
			ltxValue.setText(text);
		}

		public boolean okClicked() {
			ParameterType newType = ParameterType.values()[lcbType.getSelectionIndex()];
			try {
				// The result is dropped: the call only checks that the text converts for the
				// chosen type, and returning false refuses the OK.
				toValue(newType, ltxValue.getText());
			} catch (IllegalArgumentException e) {
				MessageBoxHandler.show(ltxValue, SWT.ICON_ERROR | SWT.OK, "Parameter", "The value \"" + ltxValue.getText()
						+ "\" is not a " + newType + ": numbers as 1.5, dates as 2010-01-31 12:00, booleans as true or false");
				return false;
			}
			// The fields change only after the check passes, so edit stores a type and text that
			// convert.
			type = newType;
			text = ltxValue.getText();
			return true;
		}

		public boolean cancelClicked() {
			return true;
		}

		public void helpClicked() {
			helper.openHelpSWT();
		}
	}
}
