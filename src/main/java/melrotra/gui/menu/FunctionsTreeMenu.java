/*
 * Extends the tree menu shared by all item types with three function-only entries: duplicate,
 * recalculate, and building a function from typed text. Duplicate and recalculate are enabled only
 * while something is selected, and widgetSelected toggles them after the superclass has toggled
 * its own entries. The parser checks the text against EXPRESSION and finds the named template on
 * the machine. It then checks the outputs, inputs and parameters against the template's slots,
 * asks for the function's name, and adds the function to the project. Failures are shown in
 * message boxes instead of being thrown to the caller.
 */
package melrotra.gui.menu;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import melrotra.gui.GUIException;
import melrotra.gui.NamePackageDialogHandler;
import melrotra.gui.action.FunctionAction;
import melrotra.gui.trees.NamePackageTree;
import melrotra.gui.trees.TreeException;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.util.IImagePool;
import melrotra.gui.util.InputDialogHandler;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.util.SWTUtils;
import melrotra.item.NameAndPackage;
import melrotra.item.ParameterDefinition;
import melrotra.item.ParameterExtendedType;
import melrotra.item.events.message.MessageType;
import melrotra.item.functions.FunctionBuildingException;
import melrotra.item.functions.FunctionCalculationException;
import melrotra.item.matrix.OutputMatrixDefinition;
import melrotra.item.project.ProjectCheckException;
import melrotra.item.project.ProjectException;
import melrotra.item.template.InputMatrixInfo;
import melrotra.item.template.OutputMatrixInfo;
import melrotra.item.type.ItemType;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.ri.template.IRTemplate;
import melrotra.remote.util.RemoteItemHelp;
import melrotra.util.TimestampUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Popup menu of a project's functions tree: the entries shared by all the trees, and duplicate
 * (Ctrl-K), recalculate (Ctrl-R) and the parser (Ctrl-X), which makes a function from an
 * expression "outputs = template(inputs; parameters)"
 */
public class FunctionsTreeMenu extends ItemsTreeMenu implements IMenuWithDuplicate {
	/** outputs = template(inputs; parameters): names separated by commas, parameters optional */
	private static final Pattern EXPRESSION = Pattern
			.compile("\\s*([\\w.]+(?:\\s*,\\s*[\\w.]+)*)\\s*=\\s*([\\w.]+)\\s*\\(\\s*([\\w.]+(?:\\s*,\\s*[\\w.]+)*)?\\s*(?:;([^)]*))?\\)\\s*");
	/**
	 * Created once in the constructor and used only to open the editor on a copy of a function.
	 */
	private FunctionAction functionAction;
	private MenuItem itemDuplicate;
	private MenuItem itemRecalculate;

	public FunctionsTreeMenu(ProjectGUI projectGUI) {
		super(projectGUI, ItemType.FUNCTION);
		// The superclass has already built the generic action for the function type; this second
		// action is kept for newFrom.
		functionAction = new FunctionAction(projectGUI);
	}

	@Override
	public void addMenu(Menu menu, NamePackageTree tree) {
		super.addMenu(menu, tree);
		IImagePool pool = projectGUI.getMainGUI().getImagePool();
		// The duplicate and recalculate entries are kept in fields so that widgetSelected can
		// enable them; addMenu must therefore run before the first selection event.
		itemDuplicate = SWTUtils.addPushMenu(menu, "Duplicate Function (Ctrl-K)", pool.getImage("new"), false, new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				duplicate();
			}
		});
		itemRecalculate = SWTUtils.addPushMenu(menu, "Recalculate Functions (Ctrl-R)", pool.getImage("run"), false, new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				recalculate();
			}
		});
		// Not stored, so selection events never change this entry; the parser also works with
		// nothing selected.
		SWTUtils.addPushMenu(menu, "Function from an Expression (Ctrl-X)", pool.getImage("function"), true, new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				parser();
			}
		});
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// The superclass runs first so that it enables its own entries; then the two entries added
		// here follow the same rule.
		super.widgetSelected(e);
		boolean itemIsSelected = SWTUtils.somethingIsSelected(e);
		itemDuplicate.setEnabled(itemIsSelected);
		itemRecalculate.setEnabled(itemIsSelected);
	}

	/** Opens the editor on a copy of the selected function */
	public void duplicate() {
		// Without a selected item nothing happens.
		IRItem item = tree.getSelectedItem();
		if (item != null) {
			functionAction.newFrom(item, shell);
		}
	}

	/** Calculates the selected functions again; the message view tells each one calculated */
	public void recalculate() {
		try {
			// A null list returns quietly. Each function is recalculated on its own: a failure
			// shows a message box, and the loop moves on to the next function.
			List<IRItem> functions = tree.getSelectedItems(true);
			if (functions == null) return;
			for (IRItem function : functions) {
				try {
					projectGUI.getProject().recalculate(function.getNamePackage());
					projectGUI.getMainGUI().getMessageView().addMessage(MessageType.INFO, "Recalculate", "The function " + function.getNamePackage() + " is calculated");
				} catch (FunctionCalculationException e) {
					MessageBoxAndLog.show(shell, "Recalculate", "Calculating the function " + RemoteItemHelp.getNamePackage(function) + " got", e);
				} catch (ProjectException e) {
					MessageBoxAndLog.show(shell, "Recalculate", "Calculating the function " + RemoteItemHelp.getNamePackage(function) + " got", e);
				}
			}
		} catch (TreeException e) {
			MessageBoxAndLog.show(shell, "Recalculate", "Calculating the functions got", e);
		} catch (RemoteException e) {
			MessageBoxAndLog.show(shell, "Recalculate", "Calculating the functions got", e);
		}
	}

	/**
	 * Makes a function from the expression the user writes: "outputs = template(inputs; parameters)".
	 * The output matrices that do not exist are made; the name of the function is asked, the first
	 * output's name at first.
	 */
	public void parser() {
		try {
			String message = "Write a function as the expression of its template:\n    outputs = template(inputs; parameters)\n"
					+ "for example   scaled = sys.Scale(data; 2, 0.5)\nMatrices and templates are written package.name. "
					+ "A parameter left empty is written as nothing between its commas.";
			IRItem selected = tree.getSelectedItem();
			// Only a selected function adds its own expression to the prompt, giving the user a
			// working example in the same syntax.
			if (selected instanceof IRFunctionHandler) {
				message += "\nThe selected function is   " + toExpression((IRFunctionHandler) selected);
			}
			// A null text means the dialog was cancelled.
			String text = InputDialogHandler.input(shell, "Function from an Expression", "Expression", message, EXPRESSION, projectGUI.getDialogSettings());
			if (text == null) return;
			Matcher matcher = EXPRESSION.matcher(text);
			// The call to matches() is what fills the groups read below. For "scaled =
			// sys.Scale(data; 2, 0.5)", group 1 is "scaled", group 2 is "sys.Scale", group 3 is
			// "data" and group 4 is " 2, 0.5". Groups 3 and 4 are null when absent.
			matcher.matches();
			NameAndPackage templateName = NameAndPackage.fromText(matcher.group(2));
			IRTemplate template = projectGUI.getMachineGUI().getMachine().getTemplate(templateName);
			// The GUIException is caught below and its plain message shown.
			if (template == null) throw new GUIException("The template " + templateName + " is not on the machine");
			OutputMatrixDefinition[] outputs = parseOutputs(matcher.group(1), template.getOutputMatricesInfo());
			NameAndPackage[] inputs = parseInputs(matcher.group(3), template.getInputMatricesInfo());
			Object[] parameters = parseParameters(matcher.group(4), template.getParametersInfo());
			// The suggested name is the first output's name, or the template's name when the
			// template writes no matrices, and it sits in the selected package.
			NameAndPackage namePackage = NamePackageDialogHandler.show(shell, ItemType.FUNCTION, projectGUI.getProject().extractPackages(ItemType.FUNCTION),
					new NameAndPackage(outputs.length > 0 ? outputs[0].getNamePackage().getName() : templateName.getName(), tree.getSelectedPackage()),
					projectGUI.getDialogSettings());
			if (namePackage == null) return;
			projectGUI.getProject().addFunction(namePackage, templateName, inputs, outputs, parameters);
		} catch (ProjectCheckException e) {
			MessageBoxHandler.show(shell, SWT.ICON_ERROR, "Function from an Expression", e.getMessage());
		} catch (GUIException e) {
			MessageBoxHandler.show(shell, SWT.ICON_ERROR, "Function from an Expression", e.getMessage());
		} catch (FunctionBuildingException e) {
			MessageBoxAndLog.show(shell, "Function from an Expression", "Making the function got", e);
		} catch (ProjectException e) {
			MessageBoxAndLog.show(shell, "Function from an Expression", "Making the function got", e);
		} catch (RemoteException e) {
			MessageBoxAndLog.show(shell, "Function from an Expression", "Making the function got", e);
		}
	}

	private static String[] split(String text) {
		// Null or blank text gives no names. The limit of -1 keeps empty pieces, so "2, , 0.5"
		// gives ["2", "", "0.5"] and "2," gives ["2", ""]; that is how a parameter left empty is
		// written.
		return text == null || text.trim().length() == 0 ? new String[0] : text.trim().split("\\s*,\\s*", -1);
	}

	/**
	 * The count must equal the template's output slots exactly. Each output takes its matrix type
	 * from the slot at the same index.
	 */
	private static OutputMatrixDefinition[] parseOutputs(String text, OutputMatrixInfo[] arrInfo) throws GUIException {
		String[] names = split(text);
		if (names.length != arrInfo.length) {
			throw new GUIException("The template writes " + arrInfo.length + " matrices, the expression names " + names.length);
		}
		OutputMatrixDefinition[] result = new OutputMatrixDefinition[names.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = new OutputMatrixDefinition(NameAndPackage.fromText(names[i]), arrInfo[i].getType());
		}
		return result;
	}

	/** The input matrices; there may be more than the template's slots, like its last one */
	private NameAndPackage[] parseInputs(String text, InputMatrixInfo[] arrInfo) throws GUIException, ProjectException, RemoteException {
		String[] names = split(text);
		// There must be at least one name per input slot. A template with no input slots accepts
		// no names. That rule also keeps arrInfo.length - 1 from being -1 below, because the loop
		// then never runs.
		if (names.length < arrInfo.length || (arrInfo.length == 0 && names.length > 0)) {
			throw new GUIException("The template reads " + arrInfo.length + " matrices, the expression names " + names.length);
		}
		NameAndPackage[] result = new NameAndPackage[names.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = NameAndPackage.fromText(names[i]);
			// Names beyond the last slot are checked against that slot. For slots [A, B] and names
			// x, y, z, the name z must have B's type.
			InputMatrixInfo info = arrInfo[Math.min(i, arrInfo.length - 1)];
			IRMatrix matrix = projectGUI.getProject().getMatrix(result[i]);
			// The message uses the lower-cased enum names of both types.
			if (matrix.getMatrixType() != info.getType()) {
				throw new GUIException("The input " + info.getName() + " reads a " + info.getType().name().toLowerCase() + " matrix, " + result[i] + " is "
						+ matrix.getMatrixType().name().toLowerCase());
			}
		}
		return result;
	}

	/**
	 * Fewer values than definitions are allowed; more are not. The result always has one entry per
	 * definition.
	 */
	private static Object[] parseParameters(String text, ParameterDefinition[] arrInfo) throws GUIException {
		String[] values = split(text);
		if (values.length > arrInfo.length) {
			throw new GUIException("The template has " + arrInfo.length + " parameters, the expression gives " + values.length);
		}
		Object[] result = new Object[arrInfo.length];
		for (int i = 0; i < arrInfo.length; i++) {
			ParameterDefinition info = arrInfo[i];
			// An absent or empty value leaves null, which is accepted only for an optional
			// parameter. For three definitions and "2, , 0.5", the second entry stays null and
			// must be optional.
			if (i < values.length && values[i].length() > 0) {
				try {
					result[i] = ParameterExtendedType.valueFromText(info.getExtendedType().getType(), values[i]);
				} catch (IllegalArgumentException e) {
					// The conversion error names the parameter and its index.
					throw new GUIException("The parameter " + info.getName() + " (" + i + "): " + e.getMessage());
				}
			} else if (!info.isOptional()) {
				throw new GUIException("The parameter " + info.getName() + " (" + i + ") is missing");
			}
		}
		return result;
	}

	/** The function written as an expression the parser reads */
	private static String toExpression(IRFunctionHandler function) throws RemoteException {
		StringBuilder result = new StringBuilder();
		appendNames(result, function.getMatricesOut());
		result.append(" = ").append(function.getTemplate().getNamePackage()).append('(');
		appendNames(result, function.getMatricesIn());
		Object[] parameters = function.getParameters();
		// The "; " part is written only when the function has parameters. A null is written as
		// nothing, so parameters [2, null] give "(data; 2, )", and split reads that back as ["2",
		// ""]. Timestamps go through TimestampUtil; other values use their string form.
		if (parameters.length > 0) {
			result.append("; ");
			for (int i = 0; i < parameters.length; i++) {
				Object value = parameters[i];
				result.append(i > 0 ? ", " : "").append(value == null ? "" : value instanceof Timestamp ? TimestampUtil.asStringTimestamp((Timestamp) value) : value);
			}
		}
		return result.append(')').toString();
	}

	private static void appendNames(StringBuilder result, IRMatrix[] matrices) throws RemoteException {
		// Names are joined with ", ", which the parser's comma split reads back.
		for (int i = 0; i < matrices.length; i++) {
			result.append(i > 0 ? ", " : "").append(matrices[i].getNamePackage());
		}
	}
}
