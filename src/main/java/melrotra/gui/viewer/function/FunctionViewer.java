package melrotra.gui.viewer.function;

import java.rmi.RemoteException;
import java.sql.Timestamp;

import melrotra.gui.GUIException;
import melrotra.gui.action.MatrixAction;
import melrotra.gui.editor.function.TemplateInfoToggle;
import melrotra.gui.help.HelpHelper;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.IImagePool;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.SWTUtils;
import melrotra.item.ParameterDefinition;
import melrotra.item.ParameterExtendedType;
import melrotra.item.matrix.format.DefaultMatrixFormat;
import melrotra.item.template.InputMatrixInfo;
import melrotra.item.template.MatrixInfo;
import melrotra.item.template.OutputMatrixInfo;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.ri.template.IRTemplate;
import melrotra.remote.util.RemoteItemHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.ToolBar;

/**
 * Mini explorer of a function, the GUI displays:
 * <li>The parameters table, if parameters exists
 * <li>The input matrices table, if input matrices exists
 * <li>The output matrices table, if output matrices exists
 */
public class FunctionViewer {
	private Composite parent;
	private IRFunctionHandler function;
	private IRTemplate template;
	private ProjectGUI projectGUI;
	/**
	 * Assigned in buildGUI after the tool bar exists. The help button reads it only when clicked.
	 */
	private HelpHelper.HelpHelperForWindow helper;
	
	/**
	 * Create the function viewer
	 * @param parent The main panel holder 
	 * @param function The function to show
	 * @param projectGUI The main GUI
	 * @throws GUIException When the template of the function cannot be retrieved
	 */
	public FunctionViewer(Composite parent, IRFunctionHandler function, ProjectGUI projectGUI) throws GUIException {
		try {
			this.parent = parent;
			this.function = function;
			// Must be set before buildGUI, which reads the template to decide which tables to
			// build.
			this.template = function.getTemplate();
			this.projectGUI = projectGUI;
			
			buildGUI();
		} catch (RemoteException e) {
			// Only RemoteException from this block reaches here, because buildGUI reports its own
			// errors and does not rethrow them.
			throw new GUIException("Building the function viewer for " + RemoteItemHelp.getNamePackage(function) + " got", e);
		}
	}
	
	/**
	 * Build the initial GUI
	 */
	private void buildGUI() {
		// Errors are shown in a message box and not rethrown. The viewer can stay partly built,
		// holding only the widgets created before the failure.
		try {
			DialogSettings dialogSettings = projectGUI.getDialogSettings();
			
			//Main layout
			parent.setLayout(SWTUtils.zeroMarginVertical(new GridLayout()));
			
			//Tool bar
			buildToolBar (dialogSettings, parent);
			
			//Template info toggle
			new TemplateInfoToggle(template, parent).buildTemplateInfoLine();
			
			//Add help
			helper = dialogSettings.getHelpHelper().from(parent, this).addF1HelpToSWTWindow();
			
			//Main split contents
			SashForm sashMain = new SashForm(parent, SWT.HORIZONTAL);
		
			//Parameters
			if (template.getParametersInfo().length > 0) {
				// This group becomes the first child of sashMain only when the template declares
				// parameters. Otherwise sashMain holds just the matrices sash.
				Group grpParameters = new Group (sashMain, SWT.NONE);
				grpParameters.setText("Parameters");
				grpParameters.setLayoutData(new GridData(GridData.FILL_BOTH));
				grpParameters.setLayout(new FillLayout());
				
				buildParametersTable (grpParameters);
			}
			sashMain.setLayoutData(new GridData(GridData.FILL_BOTH));
			
			//Split sheet for input/output matrix list
			SashForm sashMatrices = new SashForm (sashMain, SWT.VERTICAL);
		
			//Input matrices
			if (template.getInputMatricesInfo().length > 0) {
				Group grpInputMatrices = new Group (sashMatrices, SWT.NONE);
				grpInputMatrices.setText("Input Matrices");
				grpInputMatrices.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
				grpInputMatrices.setLayout(new FillLayout());
				
				// Rows follow the function's actual matrices, while the template info supplies the
				// name and type for each index.
				buildInputMatrices (grpInputMatrices, function.getMatricesIn(), template.getInputMatricesInfo());
			}
			
			//Output matrices
			if (template.getOutputMatricesInfo().length > 0) {
				Group grpOutputMatrices = new Group (sashMatrices, SWT.NONE);
				grpOutputMatrices.setText("Output Matrices");
				grpOutputMatrices.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
				grpOutputMatrices.setLayout(new FillLayout());
				
				buildOutputMatrices (grpOutputMatrices, function.getMatricesOut(), template.getOutputMatricesInfo());
			}
			
			// SashForm.setWeights needs exactly one weight per child, so weights are set only when
			// both panes exist. With 4 and 6, parameters get 40% of the width and matrices 60%.
			if (sashMain.getChildren().length == 2) {
				sashMain.setWeights(new int[] {4, 6});
			}
		} catch (RemoteException e) {
			MessageBoxAndLog.show(parent.getShell(), "Function Viewer", "Building the function viewer GUI got", e);
		} catch (GUIException e) {
			MessageBoxAndLog.show(parent.getShell(), "Function Viewer", "Building the function viewer GUI got", e);
		}
	}
	
	/**
	 * Build a table with the current input matrices of the remote function
	 * @param group The group holder of the table
	 * @param arrMatrix The array of matrices
	 * @param arrInfo The array with the information of the matrices
	 * @return The built table
	 * @throws GUIException When the table could not be built
	 */
	private Table buildInputMatrices(Group group, IRMatrix[] arrMatrix, InputMatrixInfo[] arrInfo) throws GUIException {
		try {
			//Build the table
			Table tblMatrices = new Table (group, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL);
			tblMatrices.setLinesVisible(true);
			tblMatrices.setHeaderVisible(true);
			
			SWTUtils.addTableColumn (tblMatrices, SWT.NONE, "Name");
			SWTUtils.addTableColumn (tblMatrices, SWT.NONE, "Type");
			SWTUtils.addTableColumn (tblMatrices, SWT.NONE, "Chosen Matrix");
			
			//Add all input matrices to the table
			for (int i = 0; i < arrMatrix.length; i++) {
				// Rows are added in array order with no sorting. viewMatrixInCurrentRow relies on
				// row index equaling array index.
				final IRMatrix matrix = arrMatrix[i];
				// If there are more matrices than info entries, the extra matrices reuse the last
				// info entry.
				MatrixInfo info = getMatrixInfo(arrInfo, i);
				
				TableItem item = new TableItem (tblMatrices, SWT.NONE);
				item.setText (new String[] {
					info.getName(),
					info.getType().toString(),
					matrix == null ? "" : matrix.getNamePackage().toString()	
				});
			}
		
			//Repack the table
			for (TableColumn col : tblMatrices.getColumns()) col.pack();
			
			//Adds context menu
			buildMenu (tblMatrices, arrMatrix);
			
			//Set double click behaviour
			setDoubleClickBehaviour (tblMatrices, arrMatrix);
			
			return tblMatrices;
		} catch (RemoteException e) {
			throw new GUIException("Building the input matrices table got", e);
		}
	}

	private Table buildOutputMatrices(Group group, IRMatrix[] arrMatrix, OutputMatrixInfo[] arrInfo) throws GUIException {
		try {
			//Build the table
			Table tblMatrices = new Table (group, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL);
			tblMatrices.setLinesVisible(true);
			tblMatrices.setHeaderVisible(true);
			
			SWTUtils.addTableColumn (tblMatrices, SWT.NONE, "Name");
			SWTUtils.addTableColumn (tblMatrices, SWT.NONE, "Type");
			SWTUtils.addTableColumn (tblMatrices, SWT.NONE, "Callback");
			SWTUtils.addTableColumn (tblMatrices, SWT.NONE, "Chosen Matrix");
			
			//Add all output matrices to the table
			for (int i = 0; i < arrMatrix.length; i++) {
				final IRMatrix matrix = arrMatrix[i];
				// The element comes from an OutputMatrixInfo array, so the cast matches its
				// runtime type.
				OutputMatrixInfo info = (OutputMatrixInfo) getMatrixInfo(arrInfo, i);
				
				TableItem item = new TableItem (tblMatrices, SWT.NONE);
				item.setText (new String[] {
					info.getName(),
					info.getType().toString(),
					info.isCallback() ? "Yes" : "",
					matrix == null ? "" : matrix.getNamePackage().toString()	
				});
			}
		
			//Repack the table
			for (TableColumn col : tblMatrices.getColumns()) col.pack();
			
			//Adds context menu
			buildMenu (tblMatrices, arrMatrix);
			
			//Set double click behaviour
			setDoubleClickBehaviour (tblMatrices, arrMatrix);
			
			return tblMatrices;
		} catch (RemoteException e) {
			throw new GUIException("Building the output matrices table got", e);
		}
	}
	
	/**
	 * An index past the end falls back to the last entry, so with two entries i = 4 gives
	 * arrInfo[1]. arrInfo must not be empty; buildGUI builds the tables only when the info length
	 * is above zero.
	 */
	private MatrixInfo getMatrixInfo (MatrixInfo[] arrInfo, int i) {
		MatrixInfo info;
		if (arrInfo.length > i) {
			info = arrInfo[i];
		} else {
			info = arrInfo[arrInfo.length - 1];
		}
		return info;
	}

	private void setDoubleClickBehaviour(final Table tblMatrices, final IRMatrix[] arrMatrix) {
		tblMatrices.addSelectionListener(new SelectionAdapter () {
			// SWT fires default selection on a double click or Enter. event.item can be null, so
			// the row is checked first.
			public void widgetDefaultSelected(SelectionEvent event) {
				TableItem item = (TableItem) event.item;
				if (item != null) {
					viewMatrixInCurrentRow(tblMatrices, arrMatrix, item);
				}
			}
		});
	}
	
	private void buildMenu(final Table tblMatrices, final IRMatrix[] arrMatrix) {
		final IImagePool imgPool = projectGUI.getMainGUI().getImagePool(); 
	
		//Builds the popup menu
		Menu menu = new Menu(tblMatrices.getShell(), SWT.POP_UP);
		// The table allows multiple selection, but only the first selected row is opened.
		SWTUtils.addPushMenu (menu, "View matrix", imgPool.getImage("view"), true, new SelectionAdapter () {
			public void widgetSelected(SelectionEvent event) {
				TableItem[] selection = tblMatrices.getSelection();
				if (selection.length > 0) {
					viewMatrixInCurrentRow (tblMatrices, arrMatrix, selection[0]);
				}
			}
		});
		tblMatrices.setMenu(menu);
	}

	/**
	 * Fill a new table with the parameters of the function
	 * @param group The group holder of the table
	 * @return The created table
	 * @throws GUIException When the table could not be built
	 */
	private Table buildParametersTable(Group group) throws GUIException {
		//Build the table
		try {
			Table tblParameters = new Table (group, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL);
			tblParameters.setLinesVisible(true);
			tblParameters.setHeaderVisible(true);
	
			SWTUtils.addTableColumn (tblParameters, SWT.NONE, "Name");
			SWTUtils.addTableColumn (tblParameters, SWT.NONE, "Type");
			SWTUtils.addTableColumn (tblParameters, SWT.NONE, "Value");
			
			//Fill parameters table
			ParameterDefinition[] parametersInfo = template.getParametersInfo();
			Object[] parameterValues = function.getParameters();
			DefaultMatrixFormat matrixFormat = DefaultMatrixFormat.getInstance();
			// The loop runs over the parameter values, so parametersInfo must have at least as
			// many entries as there are values.
			for (int ind = 0; ind < parameterValues.length; ind++) {
				ParameterDefinition info = parametersInfo[ind];
				Object value = parameterValues[ind];
				
				TableItem item = new TableItem (tblParameters, SWT.NONE);
				ParameterExtendedType type = info.getExtendedType();
				
				String textValue;
				// A null value shows as an empty cell and is never passed to the formatter.
				if (value != null) {
					textValue = convertParameterValueToText(matrixFormat, type, value);
				} else {
					textValue = "";
				}
				
				item.setText (new String[] {
					info.getName(),
					type.getType().toString(),
					textValue	
				});
			}
			
			//Repack the table
			for (TableColumn col : tblParameters.getColumns()) col.pack();
			
			return tblParameters;
		} catch (RemoteException e) {
			throw new GUIException ("Building the parameters table got", e);
		}
	}

	/**
	 * Each cast assumes the value's Java type matches the declared parameter type. A type outside
	 * these four shows "<ERROR>".
	 */
	private String convertParameterValueToText(DefaultMatrixFormat matrixFormat, ParameterExtendedType type, Object value) {
		switch (type.getType()) {
			case NUMERIC: return matrixFormat.getDecimalFormat().format(((Double) value).doubleValue()); 
			case TEXT: 	  return (String) value;
			case DATE: 	  return matrixFormat.getDateFormat().format((Timestamp) value);
			case BOOLEAN: return matrixFormat.getBooleanFormat().format((Boolean) value);
		}
		return "<ERROR>";
	}
	
	/**
	 * Open the row's corresponding matrix in a new matrix viewer
	 * @param tblMatrices The matrices table
	 * @param arrMatrix The array of remote matrices
	 * @param item The selected row
	 */
	private void viewMatrixInCurrentRow(Table tblMatrices, IRMatrix[] arrMatrix, TableItem item) {
		// The row index is the array index because rows were added in array order.
		int row = tblMatrices.indexOf(item);
		IRMatrix matrix = arrMatrix[row];
		// A null entry has no matrix to open, so the action is skipped.
		if (matrix != null) {
			new MatrixAction(projectGUI).view(matrix, tblMatrices.getShell());
		}
	}

	/**
	 * Build the tool bar with the help button
	 * @param settings The manager of the settings
	 * @param panel The graphic holder
	 */
	private void buildToolBar(DialogSettings settings, Composite panel) {
		//Create the tool bar
		ToolBar toolBar = new ToolBar (panel, SWT.FLAT | SWT.RIGHT);
		
		//Add help tool button to the tool bar
		SWTUtils.addToolItem(toolBar, SWT.PUSH, "Help", settings.getImagePool().getImage("help"), new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// helper is assigned in buildGUI after this listener is registered. By the time of
				// a click, it holds the window's help helper.
				helper.openHelpSWT();
			}
		});
		
		toolBar.setLayoutData(new GridData (GridData.FILL_HORIZONTAL)); 
	}
}
