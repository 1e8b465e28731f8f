/*
 * Picks and builds the editor widget for one parameter from its extended type, inside the given
 * parent, so that FunctionParameterInput can place one editor per parameter.
 */
package melrotra.gui.editor.function;

import melrotra.gui.editor.function.parameter.BooleanParameterEditor;
import melrotra.gui.editor.function.parameter.ChoiceParameterEditor;
import melrotra.gui.editor.function.parameter.DateParameterEditor;
import melrotra.gui.editor.function.parameter.NumericParameterEditor;
import melrotra.gui.editor.function.parameter.TextParameterEditor;
import melrotra.gui.util.DialogSettings;
import melrotra.item.ParameterExtendedType;
import melrotra.item.matrix.format.IMatrixFormat;
import melrotra.item.type.ParameterType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class ParameterEditorFactory {

  /**
   * Gets the most convenient editor for the type
   *
   * @param parent
   * @param extendedType the type defined by the user
   * @param format the melrotra format
   * @return The editor
   * @throws Exception
   */
  public static ParameterEditor getEditor(Composite parent, ParameterExtendedType extendedType, IMatrixFormat format, DialogSettings dialogSettings) throws Exception {
    ParameterType type = extendedType.getType();
    // Choices are checked before the base type, so a parameter with choices gets a choice editor
    // whatever its ParameterType is; the type and format still go to it.
    if (extendedType.isHasChoices()) return new ChoiceParameterEditor(parent, SWT.NONE, type, extendedType.getChoices(), format);
    switch (type) {
      case NUMERIC: return new NumericParameterEditor(parent, SWT.NONE);
      case TEXT: return new TextParameterEditor(parent, SWT.NONE, extendedType.getTextType(), dialogSettings);
      case DATE: return new DateParameterEditor(parent, SWT.NONE, format, dialogSettings);
      case BOOLEAN: return new BooleanParameterEditor(parent, SWT.NONE);
      // FunctionParameterInput catches this exception, so no editors are built for this or any
      // later parameter, and saving is refused.
      default: throw new Exception("getEditor: Type "+type+" was not recognized");
    }
  }

}
