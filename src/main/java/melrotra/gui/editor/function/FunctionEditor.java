package melrotra.gui.editor.function;

import java.rmi.RemoteException;
import java.util.List;

import melrotra.gui.GUIException;
import melrotra.gui.IGUIProjectOwner;
import melrotra.gui.editor.function.action.ActionAdd;
import melrotra.gui.editor.function.action.ActionDuplicate;
import melrotra.gui.editor.function.action.ActionEdit;
import melrotra.gui.editor.function.action.IFunctionEditorAction;
import melrotra.gui.help.HelpHelper;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.util.DialogHeader;
import melrotra.gui.util.GUIFuture;
import melrotra.gui.util.IOKCancelPanelListener;
import melrotra.gui.util.LayoutWithButtons;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.util.OKCancelPanel;
import melrotra.gui.util.SWTUtils;
import melrotra.item.NameAndPackage;
import melrotra.item.ParameterDefinition;
import melrotra.item.errors.ParameterParseException;
import melrotra.item.events.message.MessageType;
import melrotra.item.functions.FunctionBuildingException;
import melrotra.item.matrix.MatrixDefinition;
import melrotra.item.matrix.OutputMatrixDefinition;
import melrotra.item.matrix.safe.BuilderException;
import melrotra.item.project.ProjectCheckException;
import melrotra.item.project.ProjectException;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.function.IRFunctionHandlerRead;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.ri.template.IRTemplate;
import melrotra.remote.util.RemoteItemHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.DOMException;

/**
 * The complete editor, combining 2 sub editors:
 * <li>for the parameters</li>
 * <li>for the matrices (input and output)</li>
 *
 * One can edit a function or create a function based on a template
 */
public class FunctionEditor extends Composite  {

  /**
   * Set only by save() after the project has been updated, so a cancelled editor or a failed save
   * leaves this future unset.
   */
  private GUIFuture<IRItem> futureResult = new GUIFuture<IRItem>(); // The result
  private IRTemplate template; // The template
  private IGUIProjectOwner projectGUI;
  private FunctionParameterInput parameterInput; // Where to enter the parameters
  private InputMatricesTable inputMatricesTable; // The table for the input matrices
  private OutputMatricesTable outputMatricesTable; // The table for the output matrices
  private IFunctionEditorAction specialAction; // The operation creating a function from this editor
  private TemplateInfoToggle toggle; // Where to show the template information
  private HelpHelper.HelpHelperForWindow helper;


  /**
   * Builds no widgets. The static factories call buildGUI() once the action is set, because
   * buildContent() asks the action to create the sub editors.
   */
  private FunctionEditor(Composite parent, IGUIProjectOwner projectGUI, IRTemplate template, IFunctionEditorAction specialAction) {
    super(parent, SWT.NONE);
    this.template = template;
    this.projectGUI = projectGUI;
    this.specialAction = specialAction;
  }

  /**
   * Defines a new editor
   *
   * @param parent
   * @param projectGUI
   * @param template Used to select the matrices and to set the parameters
   * @param name What is added in the title of the dialog
   */
  public static FunctionEditor newFunction(Composite parent, ProjectGUI projectGUI, IRTemplate template, String name) {
    IFunctionEditorAction action = new ActionAdd(parent.getShell(), projectGUI, name, template);
    FunctionEditor result = new FunctionEditor(parent, projectGUI, template, action);
    result.buildGUI();
    return result;
  }

  /**
   * Defines a new editor with input matrices already chosen (e.g. the matrix selected in the project)
   *
   * @param inputMatrices In the order of the input rows; null for a row left empty
   */
  public static FunctionEditor newFunction(Composite parent, ProjectGUI projectGUI, IRTemplate template, String name, IRMatrix[] inputMatrices) {
    IFunctionEditorAction action = new ActionAdd(parent.getShell(), projectGUI, name, template, inputMatrices);
    FunctionEditor result = new FunctionEditor(parent, projectGUI, template, action);
    result.buildGUI();
    return result;
  }

  /**
   * Edits an existing function
   *
   * @param parent
   * @param projectGUI
   * @param function Used to get the template and to fill with matrices and parameters
   * @throws GUIException
   */
  public static FunctionEditor editFunction(Composite parent, ProjectGUI projectGUI, IRFunctionHandler function) throws GUIException {
    try {
      FunctionEditor result = new FunctionEditor(parent, projectGUI, function.getTemplate(),
              new ActionEdit(function, projectGUI));
      result.buildGUI();
      return result;
    } catch (RemoteException e) {
      throw new GUIException("Creating the editor to edit the function "+RemoteItemHelp.getNamePackage(function)+" got", e);
    }
  }

  /**
   * Edits an existing function and saves a new one.
   *
   * @param parent
   * @param projectGUI
   * @param function the function
   * @throws GUIException
   */
  public static FunctionEditor duplicateFunction(Composite parent, ProjectGUI projectGUI, IRFunctionHandlerRead function) throws GUIException {
    try {
      FunctionEditor result = new FunctionEditor(parent, projectGUI, function.getTemplate(),
              new ActionDuplicate(parent.getShell(), function, projectGUI));
      result.buildGUI();
      return result;
    } catch (RemoteException e) {
      throw new GUIException("Creating the editor to duplicate the function "+RemoteItemHelp.getNamePackage(function)+" got", e);
    }
  }

  /**
   * Builds the guts
   *
   * @param content The container to put the GUI into
   */
  private void buildContent(Composite content) {
    try {
      content.setLayout(new GridLayout());
      // The help helper is stored for the HELP button listener. That listener is created later in
      // setButtons(), so buildContent() must run first.
      helper = projectGUI.getDialogSettings().getHelpHelper().from(this, this).addF1HelpToSWTWindow();
      // Show template information
      toggle = new TemplateInfoToggle(template, content);
      toggle.buildTemplateInfoLine();
      // Build the parameters and matrices information
      ParameterDefinition[] arrParameterInfo = template.getParametersInfo();
      SashForm sash = new SashForm(content, SWT.HORIZONTAL);
      // The parameter group is created only when the template declares parameters. Otherwise
      // parameterInput stays null, and save() then sends an empty parameter array.
      if (arrParameterInfo.length > 0) {
        Group groupParameter = new Group(sash, SWT.NONE);
        groupParameter.setText("Parameters");
        groupParameter.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        groupParameter.setLayout(new FillLayout());
        parameterInput = specialAction.buildParameterInput(groupParameter);
      }
      sash.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
      SashForm sashMatrices = new SashForm(sash, SWT.VERTICAL);
      sashMatrices.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
      // Same rule for input matrices: with none declared, inputMatricesTable stays null, and
      // save() skips the input checks and sends an empty array.
      if (template.getInputMatricesInfo().length>0) {
        Group groupMatrix = new Group(sashMatrices, SWT.NONE);
        groupMatrix.setText("Input Matrices");
        groupMatrix.setLayout(new FillLayout());
        inputMatricesTable = specialAction.buildInputMatricesTable(groupMatrix);
      }
      // The output group is always built last, so save() takes a null outputMatricesTable for a
      // content that failed to build.
      Group groupOutputMatrix = new Group(sashMatrices, SWT.NONE);
      groupOutputMatrix.setText("Output Matrices");
      groupOutputMatrix.setLayout(new FillLayout());
      outputMatricesTable = specialAction.buildOutputMatricesTable(groupOutputMatrix);
      // The sash has two children only when the parameter group exists beside sashMatrices. The
      // weights then split the width 40% parameters and 60% matrices. With a single child, a
      // two-entry weight array would not match.
      if (sash.getChildren().length==2) sash.setWeights(new int[]{4, 6});
    } catch (RemoteException e) {
      // A failure here is only reported. The editor stays open with whatever groups were built
      // before the exception.
      MessageBoxAndLog.show(content.getShell(), "Function editor", "Building the content of the editor got", e);
    } catch (BuilderException e) {
      MessageBoxAndLog.show(content.getShell(), "Function editor", "Building the content of the editor got", e);
    }
  }

  /**
   * Looks to see if one of the input matrices is the same as one of the output matrices
   *
   * @return The concerned matrix (null if none)
   */
  private NameAndPackage sameMatrixInInputAndOutput() throws GUIException {
    // A clash needs both the same name/package and the same matrix type. Scanning goes input by
    // input, and the first clashing input is returned.
    try {
      for (IRMatrix inputMatrix : inputMatricesTable.getMatrices()) {
        for (MatrixDefinition outputMatrix : outputMatricesTable.getMatrices()) {
          if (inputMatrix.getNamePackage().equals(outputMatrix.getNamePackage()) &&
                  inputMatrix.getMatrixType()==outputMatrix.getType()) return inputMatrix.getNamePackage();
        }
      }
      return null;
    } catch (RemoteException e) {
      throw new GUIException("Checking if one of the matrices in output is the same as one in input got", e);
    }
  }

  /**
   * Checks run in this order: built content, input count, output count, input/output clash,
   * mandatory parameters.
   * The first failure throws GUIException, which is shown in a message box, and the shell stays
   * open. Only a full success stores the result and closes the shell.
   */
  private void save() {
    Shell shell = getShell();
    String nameFunction = specialAction.getFunctionName();
    try {
      if (outputMatricesTable==null) throw new GUIException("The content of the editor could not be built");
      if (inputMatricesTable!=null) {
        if (!inputMatricesTable.hasAllMatricesNeeded()) throw new GUIException("Not enough input matrices");
      }
      if (!outputMatricesTable.hasAllMatricesNeeded()) throw new GUIException("Not enough output matrices");
      // The clash check needs an input table, and there is none when the template has no input
      // matrices.
      if (inputMatricesTable!=null) {
        NameAndPackage nap = sameMatrixInInputAndOutput();
        if (nap!=null) throw new GUIException("One of the input and one of the output matrices ("+nap+")are the same");
      }
      if (parameterInput!=null) {
        if (!parameterInput.hasAllNeededParameters()) throw new GUIException("Not enough parameters");
      }
      // All is complete, we can create the function
      IRMatrix[] inputMatrices = (inputMatricesTable!=null)?inputMatricesTable.getMatrices():new IRMatrix[]{};
      Object[] parameters = (parameterInput!=null)?parameterInput.getParameters():new Object[]{};
      List<MatrixDefinition> res = outputMatricesTable.getMatrices();
      // The typed array means every element returned by the output table must be an
      // OutputMatrixDefinition at runtime. Otherwise toArray throws ArrayStoreException.
      OutputMatrixDefinition[] outputMatrix = res.toArray(new OutputMatrixDefinition[res.size()]);
      IRFunctionHandler function = specialAction.updateProject(inputMatrices, outputMatrix, parameters);
      futureResult.set(function);
      shell.close();
    } catch (FunctionBuildingException e) {
      MessageBoxAndLog.show(shell, "Function editor", "Creating the function "+nameFunction+" got", e);
    } catch (DOMException e) {
      MessageBoxAndLog.show(shell, "Function editor", "Creating the function "+nameFunction+" got", e);
    } catch (ProjectException e) {
      MessageBoxAndLog.show(shell, "Function editor", "Creating the function "+nameFunction+" got", e);
    } catch (ParameterParseException e) {
      MessageBoxAndLog.show(shell, "Function editor", "Creating the function "+nameFunction+" got", e);
    } catch (GUIException e) {
      MessageBoxAndLog.show(shell, "Function editor", "Creating the function "+nameFunction+" got", e);
    } catch (ProjectCheckException e) {
      // Project check failures show only their message, in an error box, without the logging done
      // for the other exceptions.
      MessageBoxHandler.show(shell, SWT.ICON_ERROR, "Function editor", e.getMessage());
    }
  }

  /**
   * Builds the GUI
   */
  private void buildGUI() {
    // Title and explanation
    DialogHeader header = new DialogHeader(this, "Edit or create a function\n\nAssign a value to the each mandatory parameter.\nSelect the input matrices, define the output matrices.", true, projectGUI.getDialogSettings());
    // Build the content
    Composite content = new Composite(this, SWT.NONE);
    buildContent(content);
    // Build the buttons
    OKCancelPanel buttons = setButtons();
    // Layout
    LayoutWithButtons.layout(this, header, content, buttons, 0, 0);
    // ESC cannot close the dialog, so a keystroke cannot discard edits without the Cancel
    // confirmation.
    SWTUtils.makeShellNotCloseableUsingESC(getShell());
  }

  /**
   * Manages the user's interaction with the buttons
   */
  private OKCancelPanel setButtons() {
    return new OKCancelPanel(this, SWT.NONE, "&Save", false, new IOKCancelPanelListener() {
      public void buttonClicked(ButtonType type) {
        switch (type) {
          case OK: save(); break;
          case CANCEL:
            // Answering No returns early and keeps the editor open with its edits.
            if (MessageBoxHandler.show(getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO, "Close Editor", "Are you sure to close the editor and lose the changes?")==SWT.NO) return;
            getShell().close();
            break;
          case HELP:
            helper.openHelpSWT();
            break;
          default:
            MessageBoxAndLog.show(getShell(), MessageType.ERROR, "Function editor", "Button type "+type+" not recognized");
        }
      }
    }, projectGUI.getDialogSettings().getImagePool());
  }

  public GUIFuture<IRItem> getFutureResult() {
    return futureResult;
  }

}
