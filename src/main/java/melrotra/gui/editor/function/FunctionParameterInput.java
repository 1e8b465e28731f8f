package melrotra.gui.editor.function;

import melrotra.gui.MainGUI;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.item.ParameterDefinition;
import melrotra.item.ParameterExtendedType;
import melrotra.item.errors.ParameterParseException;
import melrotra.item.events.message.MessageType;
import melrotra.item.functions.FunctionBuildingException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * Maintains the group displaying the parameters where the user can input the intended values
 * for the matrices.
 */
public class FunctionParameterInput extends ScrolledComposite {

  /**
   * Parallel to arrEditor: index i of both arrays refers to the same parameter, and
   * getParameters() returns values in this order.
   */
  private ParameterDefinition[] arrParameterInfo; // The parameters as defined by the user
  private ParameterEditor[] arrEditor; // The parameter editors
  private MainGUI mainGUI;

  /**
   * Defines the parameter input section using the template as requester
   *
   * @param composite
   * @param arrParameterInfo The definition of the parameters
   * @param mainGUI
   */
  private FunctionParameterInput(Composite composite, ParameterDefinition[] arrParameterInfo, MainGUI mainGUI) {
    // Scrolls vertically only. setExpandHorizontal in buildGUI() stretches the content to the
    // visible width instead.
    super(composite, SWT.V_SCROLL);
    this.arrParameterInfo = arrParameterInfo;
    this.arrEditor = new ParameterEditor[arrParameterInfo.length];
    this.mainGUI = mainGUI;
    buildGUI();
  }

  /**
   * Defines the parameter input section (for a new function, so no value is set).
   *
   * @param composite
   * @param arrParameterInfo
   * @param mainGUI
   * @return
   */
  public static FunctionParameterInput newFunctionParameterInput(Composite composite, ParameterDefinition[] arrParameterInfo, MainGUI mainGUI) {
    return new FunctionParameterInput(composite, arrParameterInfo, mainGUI);
  }

  /**
   * Defines the parameter input block where the parameter can be changed (edit function)
   *
   * @param composite
   * @param arrParameterInfo The definition of the parameters
   * @param arrObject The parameters itself
   * @param mainGUI
   * @return
   */
  public static FunctionParameterInput editFunctionParameterInput(Composite composite, ParameterDefinition[] arrParameterInfo, Object[] arrObject, MainGUI mainGUI) {
    FunctionParameterInput result = new FunctionParameterInput(composite, arrParameterInfo, mainGUI);
    // Values are applied after the constructor has run buildGUI(), so the editors they go into
    // already exist.
    result.setParameters(arrObject);
    return result;
  }

  private void buildGUI() {
    Composite composite = new Composite(this, SWT.NONE);
    composite.setLayout(new GridLayout());
    // Configure the scrollable area
    setExpandHorizontal(true);
    setContent(composite);
    // Define the inner
    try {
      for (int i=0; i<arrParameterInfo.length; i++) {
        ParameterDefinition parameterDefinition = arrParameterInfo[i];
        Group groupParameter = new Group(composite, SWT.NONE);
        groupParameter.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        String name = parameterDefinition.getName();
        groupParameter.setText(name);
        groupParameter.setToolTipText(name);
        groupParameter.setLayout(new FillLayout());
        ParameterExtendedType type = parameterDefinition.getExtendedType();
        ParameterEditor editor = ParameterEditorFactory.getEditor(groupParameter, type, mainGUI.getGUISettings().getMatrixFormat(), mainGUI.getDialogSettings());
        editor.setToolTipText(parameterDefinition.getInfo());
        if (parameterDefinition.isOptional()) editor.setOptional();
        arrEditor[i] = editor;
      }
      // A ScrolledComposite does not size its content itself. Without an explicit size the inner
      // composite stays empty and nothing scrolls.
      composite.setSize(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
      composite.layout();
    } catch (Exception e) {
      // Any exception ends the loop. Editors for the remaining parameters are not created, and
      // their arrEditor entries stay null: their values are not shown, and saving is refused.
      mainGUI.getMessageView().addMessage(MessageType.ERROR, "Function Parameter Input", "Building the editors got "+e);
    }
  }

  /**
   * Checks if one have all the necessary parameters
   *
   * @return true if all the necessary parameters have been set
   * @throws FunctionBuildingException if something went wrong
   */
  public boolean hasAllNeededParameters() throws FunctionBuildingException {
    for (int i=0; i<arrParameterInfo.length; i++) {
      ParameterDefinition parameterDefinition = arrParameterInfo[i];
      ParameterEditor editor = arrEditor[i];
      // An editor that could not be built leaves no value to check or read
      if (editor==null) throw new FunctionBuildingException("The parameter "+parameterDefinition.getName()+" ("+i+") has no editor");
      try {
        // A null value fails the check only for mandatory parameters. Checking stops at the first
        // missing one, and its name and index are reported.
        if (editor.getParameter()==null && !parameterDefinition.isOptional()) {
          mainGUI.getMessageView().addMessage(MessageType.ERROR, "Function Editor", "The parameter "+parameterDefinition.getName()+" ("+i+") is missing");
          return false;
        }
      } catch (ParameterParseException e) {
        throw new FunctionBuildingException("Not possible to parse The parameter "+parameterDefinition.getName(), e);
      }
    }
    return true;
  }

  /**
   * One value per editor in definition order. An empty optional parameter contributes its editor's
   * value, which may be null.
   */
  public Object[] getParameters() throws ParameterParseException {
    Object[] result = new Object[arrEditor.length];
    for (int i=0; i<arrEditor.length; i++) {
      ParameterEditor editor = arrEditor[i];
      result[i] = editor.getParameter();
    }
    return result;
  }

  /**
   * Values are matched to editors by position. A value that cannot be shown is reported, and the
   * following values are still applied.
   */
  private void setParameters(Object[] parameters) {
    for (int i=0; i<parameters.length; i++) {
      Object object = parameters[i];
      ParameterEditor editor = arrEditor[i];
      if (editor==null) continue;
      try {
        editor.setParameter(object);
      } catch (ClassCastException e) {
        MessageBoxAndLog.show(getShell(), "Function editor", "Trying to display the parameter "+i+" got", e);
      } catch (ParameterParseException e) {
        MessageBoxAndLog.show(getShell(), "Function editor", "Trying to display the parameter "+i+" got", e);
      }
    }
  }

}
