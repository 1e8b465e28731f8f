/*
 * Builds an editor of a template of the local machine inside a given shell and saves it through
 * the LocalMachine. The three factory methods choose the mode: a new template, an edit that keeps
 * the name, or a duplicate that starts from an existing template but asks for a new name on save.
 * The constructor gets the script function factory, then buildGUI lays out the code group, the
 * description and a sash of three DefinitionTables filled from the starting template. save reads
 * these widgets, asks for a name when needed, adds or updates the template, sets futureResult and
 * closes the shell; any failure leaves the editor open.
 */
package melrotra.gui.editor.template;

import melrotra.TemplateException;
import melrotra.client.LocalMachine;
import melrotra.gui.LocalMachineGUI;
import melrotra.gui.NamePackageDialogHandler;
import melrotra.gui.help.HelpHelper;
import melrotra.gui.util.DialogHeader;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.GUIFuture;
import melrotra.gui.util.IOKCancelPanelListener;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.util.OKCancelPanel;
import melrotra.gui.util.SWTUtils;
import melrotra.item.MachineException;
import melrotra.item.NameAndPackage;
import melrotra.item.ParameterDefinition;
import melrotra.item.events.message.MessageType;
import melrotra.item.template.InputMatrixInfo;
import melrotra.item.template.OutputMatrixInfo;
import melrotra.item.template.ScriptFunctionFactory;
import melrotra.item.template.ScriptNotFoundException;
import melrotra.item.template.Template;
import melrotra.item.type.ItemType;
import melrotra.remote.obj.template.RemoteTemplate;
import melrotra.remote.ri.IRItem;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Editor of a template of the local machine: its description, its code (a script file or a Java
 * class), its parameters and its input and output matrices. It fills the shell it is given; Save
 * writes the template on the machine and closes the shell.
 */
public class TemplateEditor extends Composite {
	private LocalMachineGUI machineGUI;
	/**
	 * Gives the script languages for the combo, the file extension for the file dialog, and the
	 * script name stored for a chosen path.
	 */
	private ScriptFunctionFactory factory;
	/** The template shown at the start, null for a new one */
	private Template template;
	/** True if Save replaces the template; otherwise it asks the name of a new one */
	private boolean isEdit;
	/**
	 * Package offered in the name dialog of a new template; for an edit or a duplicate it is the
	 * package of the starting template.
	 */
	private String preSelectedPackage;
	/**
	 * Set only by a successful save, with the template the machine returns.
	 */
	private GUIFuture<IRItem> futureResult = new GUIFuture<IRItem>();
	private Text txtComment;
	private Combo cmbLanguage;
	private Text txtCode;
	private Button btnBrowse;
	private DefinitionTable<ParameterDefinition> tblParameters;
	private DefinitionTable<InputMatrixInfo> tblInputs;
	private DefinitionTable<OutputMatrixInfo> tblOutputs;
	private HelpHelper.HelpHelperForWindow helper;

	private TemplateEditor(Shell shell, LocalMachineGUI machineGUI, Template template, boolean isEdit, String preSelectedPackage) throws TemplateException {
		super(shell, SWT.NONE);
		this.machineGUI = machineGUI;
		this.template = template;
		this.isEdit = isEdit;
		this.preSelectedPackage = preSelectedPackage;
		factory = machineGUI.getMachine().getScriptFunctionFactory();
		// Without the factory no language can be listed, so the composite is disposed, leaving the
		// shell without it, and the caller gets the exception instead of an editor.
		if (factory == null) {
			dispose();
			throw new TemplateException("The templates of the local machine could not be loaded");
		}
		// FillLayout makes this composite take the whole shell.
		shell.setLayout(new FillLayout());
		buildGUI();
	}

	/** Fills the shell with an editor of a new template */
	public static TemplateEditor newTemplateEditor(Shell shell, LocalMachineGUI machineGUI, String preSelectedPackage) throws TemplateException {
		return new TemplateEditor(shell, machineGUI, null, false, preSelectedPackage);
	}

	/** Fills the shell with an editor of the template; refused for a template the machine does not let change */
	public static TemplateEditor editTemplateEditor(Shell shell, LocalMachineGUI machineGUI, RemoteTemplate template) throws TemplateException {
		NameAndPackage namePackage = template.getTemplate().getNamePackage();
		if (!machineGUI.getMachine().canChangeTemplate(namePackage)) {
			throw new TemplateException("The template " + namePackage + " cannot be changed: the templates of the package sys can be changed only if the machine settings allow it");
		}
		// The edit mode is passed as true, so save keeps this name and calls updateTemplate.
		return new TemplateEditor(shell, machineGUI, template.getTemplate(), true, namePackage.getPackage());
	}

	/** Fills the shell with an editor of a new template that starts as a copy of the template */
	public static TemplateEditor duplicateTemplateEditor(Shell shell, LocalMachineGUI machineGUI, RemoteTemplate template) throws TemplateException {
		// With isEdit false and a template given, the fields start as a copy, and save asks for a
		// name starting from the name and package of the source template, then calls addTemplate.
		return new TemplateEditor(shell, machineGUI, template.getTemplate(), false, template.getTemplate().getNamePackage().getPackage());
	}

	/** Set with the saved template */
	public GUIFuture<IRItem> getFutureResult() {
		return futureResult;
	}

	private void buildGUI() {
		DialogSettings settings = machineGUI.getDialogSettings();
		setLayout(new GridLayout());
		DialogHeader header = new DialogHeader(this, "Edit or create a template\n\n"
				+ "Give the script file or the Java class that computes its functions,\n"
				+ "the parameters and the input and output matrices of its functions.", true, settings);
		header.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		buildCode(this);
		Group grpComment = new Group(this, SWT.NONE);
		grpComment.setText("Description");
		grpComment.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		grpComment.setLayout(new FillLayout());
		txtComment = new Text(grpComment, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		txtComment.setText(template == null ? "" : template.getComment());
		// about three lines of text
		((GridData) grpComment.getLayoutData()).heightHint = txtComment.getLineHeight() * 3 + 10;
		buildDefinitions(this);
		OKCancelPanel buttons = new OKCancelPanel(this, SWT.NONE, "&Save", false, new IOKCancelPanelListener() {
			public void buttonClicked(ButtonType type) {
				switch (type) {
				case OK:
					save();
					break;
				case CANCEL:
					// Cancel closes only after a Yes, since closing drops every unsaved change.
					if (MessageBoxHandler.show(getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO, "Close Editor", "Are you sure to close the editor and lose the changes?") == SWT.YES) {
						getShell().close();
					}
					break;
				case HELP:
					// helper is assigned at the end of buildGUI, before any button can be clicked.
					helper.openHelpSWT();
					break;
				}
			}
		});
		buttons.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
		helper = settings.getHelpHelper().from(this, this).addF1HelpToSWTWindow();
		SWTUtils.makeShellNotCloseableUsingESC(getShell());
	}

	/** The language and the script file or class */
	private void buildCode(Composite parent) {
		Group grpCode = new Group(parent, SWT.NONE);
		grpCode.setText("Code");
		grpCode.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Five columns hold the language label and combo, the code label and text, and the Browse
		// button in one row.
		grpCode.setLayout(new GridLayout(5, false));
		new Label(grpCode, SWT.NONE).setText("Language");
		cmbLanguage = new Combo(grpCode, SWT.READ_ONLY);
		for (String type : factory.getScriptTypes()) {
			cmbLanguage.add(type);
		}
		// Java is always the last entry, after the script types of the factory; a new template
		// starts on the first entry, which is Java only when the factory lists no script type.
		cmbLanguage.add(Template.JAVA);
		new Label(grpCode, SWT.NONE).setText("Script file or Java class");
		txtCode = new Text(grpCode, SWT.BORDER);
		txtCode.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		btnBrowse = SWTUtils.addPushButton(grpCode, "Browse...", null, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				browseScript();
			}
		});
		cmbLanguage.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Browse is for script files only; a Java class is typed by hand.
				btnBrowse.setEnabled(!Template.JAVA.equals(cmbLanguage.getText()));
			}
		});
		if (template == null) {
			cmbLanguage.select(0);
		} else {
			cmbLanguage.setText(template.getLanguage());
			txtCode.setText(template.getCode());
		}
		// Set once here as well because select and setText fire no selection event, so the
		// listener does not run for the starting language.
		btnBrowse.setEnabled(!Template.JAVA.equals(cmbLanguage.getText()));
	}

	private void browseScript() {
		try {
			String path = SWTUtils.fileToLoadWithDialog(getShell(), "Script of the template", "script",
					factory.getFileExtensionForType(cmbLanguage.getText()));
			if (path != null) {
				// The stored code is the script name the factory gives for the path, not the path
				// itself.
				txtCode.setText(factory.toScriptName(path));
			}
		} catch (ScriptNotFoundException e) {
			MessageBoxAndLog.show(getShell(), "Template editor", "Choosing the script got", e);
		}
	}

	/** The tables of the parameters and of the input and output matrices */
	private void buildDefinitions(Composite parent) {
		final DialogSettings settings = machineGUI.getDialogSettings();
		// Parameters take the left pane; the right pane is a vertical sash with the input matrices
		// above the output matrices.
		SashForm sash = new SashForm(parent, SWT.HORIZONTAL);
		sash.setLayoutData(new GridData(GridData.FILL_BOTH));
		tblParameters = new DefinitionTable<ParameterDefinition>(group(sash, "Parameters"),
				new String[] { "Name", "Type", "Optional", "Choices", "Info" }, settings.getImagePool()) {
			@Override
			protected ParameterDefinition editRow(ParameterDefinition initial) {
				return ParameterDialog.show(getShell(), initial, settings);
			}

			@Override
			protected String[] rowTexts(ParameterDefinition row) {
				// The first text is the name, which DefinitionTable compares to keep the names
				// unique within this table.
				return new String[] { row.getName(), row.getExtendedType().getType().name(), row.isOptional() ? "Yes" : "No",
						String.join(", ", row.getExtendedType().getChoices()), row.getInfo() };
			}
		};
		SashForm sashMatrices = new SashForm(sash, SWT.VERTICAL);
		tblInputs = new DefinitionTable<InputMatrixInfo>(group(sashMatrices, "Input Matrices"),
				new String[] { "Name", "Type" }, settings.getImagePool()) {
			@Override
			protected InputMatrixInfo editRow(InputMatrixInfo initial) {
				// With isOutput false the dialog builds an InputMatrixInfo, so the cast holds;
				// null on cancel passes through it.
				return (InputMatrixInfo) MatrixInfoDialog.show(getShell(), initial, false, settings);
			}

			@Override
			protected String[] rowTexts(InputMatrixInfo row) {
				return new String[] { row.getName(), row.getType().name() };
			}
		};
		tblOutputs = new DefinitionTable<OutputMatrixInfo>(group(sashMatrices, "Output Matrices"),
				new String[] { "Name", "Type", "Callback" }, settings.getImagePool()) {
			@Override
			protected OutputMatrixInfo editRow(OutputMatrixInfo initial) {
				return (OutputMatrixInfo) MatrixInfoDialog.show(getShell(), initial, true, settings);
			}

			@Override
			protected String[] rowTexts(OutputMatrixInfo row) {
				return new String[] { row.getName(), row.getType().name(), row.isCallback() ? "Yes" : "No" };
			}
		};
		// Rows are loaded only after all three tables exist; a new template leaves them empty.
		if (template != null) {
			tblParameters.setRows(template.getParameters());
			tblInputs.setRows(template.getInputs());
			tblOutputs.setRows(template.getOutputs());
		}
		// One weight for each of the two children of sash, the parameters group and the matrices
		// sash: 55 and 45 percent of the width.
		sash.setWeights(new int[] { 55, 45 });
	}

	private static Group group(Composite parent, String title) {
		Group group = new Group(parent, SWT.NONE);
		group.setText(title);
		// FillLayout lets the single DefinitionTable fill the group.
		group.setLayout(new FillLayout());
		return group;
	}

	/** Writes the template on the machine and closes the editor; the errors leave it open */
	private void save() {
		Shell shell = getShell();
		String code = txtCode.getText().trim();
		// The code is trimmed, so a text made only of spaces counts as empty.
		if (code.isEmpty()) {
			MessageBoxAndLog.show(shell, MessageType.ERROR, "Template editor", "Please give the script file or the Java class of the template");
			return;
		}
		NameAndPackage namePackage;
		if (isEdit) {
			namePackage = template.getNamePackage();
		} else {
			// A new template offers an empty name in the preselected package; a duplicate offers
			// the name and package of the source template.
			NameAndPackage initial = template == null ? new NameAndPackage("", preSelectedPackage) : template.getNamePackage();
			namePackage = NamePackageDialogHandler.show(shell, ItemType.TEMPLATE, machineGUI.getTemplateGUI().getTemplatesPackages(), initial, machineGUI.getDialogSettings());
			if (namePackage == null) {
				// Null means the name dialog was cancelled; the editor stays open without a
				// message.
				return;
			}
			if (namePackage.getPackage().isEmpty()) {
				MessageBoxAndLog.show(shell, MessageType.ERROR, "Template editor", "Please put the template in a package");
				return;
			}
		}
		// The rows are copied into arrays in table order, so the Up and Down moves decide the
		// order of the parameters and matrices.
		Template result = new Template(namePackage, cmbLanguage.getText(), code,
				tblParameters.getRows().toArray(new ParameterDefinition[0]),
				tblInputs.getRows().toArray(new InputMatrixInfo[0]),
				tblOutputs.getRows().toArray(new OutputMatrixInfo[0]));
		result.setComment(txtComment.getText());
		LocalMachine machine = machineGUI.getMachine();
		try {
			RemoteTemplate saved = isEdit ? machine.updateTemplate(result) : machine.addTemplate(result);
			// The result is set before the shell closes; a MachineException skips both and only
			// reports, so the user can change the fields and save again.
			futureResult.set(saved);
			shell.close();
		} catch (MachineException e) {
			MessageBoxAndLog.show(shell, "Template editor", "Saving the template " + namePackage + " got", e);
		}
	}
}
