/*
 * Builds a FunctionParameterInput in a child shell of a MainGUI for two numeric parameters, one of
 * which lists the choice one, and expects hasAllNeededParameters to throw a
 * FunctionBuildingException that names that parameter. During the run the user home points to a
 * temp directory, and the finally block restores it.
 */
package melrotra.gui.editor.function;

import java.io.File;
import java.nio.file.Files;

import melrotra.gui.MainGUI;
import melrotra.item.ParameterDefinition;
import melrotra.item.ParameterExtendedType;
import melrotra.item.functions.FunctionBuildingException;
import melrotra.item.type.ParameterType;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Assert;
import org.junit.Test;

/** The parameters of a function, as the function editor asks for them */
public class FunctionParameterInputTest {

	/** A parameter whose editor could not be built (a choice that is not a number) refuses the save */
	@Test
	public void testParameterWithoutEditorIsRefused() throws Exception {
		String home = System.getProperty("user.home");
		System.setProperty("user.home", Files.createTempDirectory("melrotra").toFile().getPath());
		Display display = Display.getCurrent() != null ? Display.getCurrent() : new Display();
		MainGUI gui = new MainGUI("app", display);
		try {
			Shell shell = new Shell(gui.getShell());
			// unit combines the numeric type with a text choice, while factor has no choices and
			// is the plain case beside it.
			ParameterDefinition[] definitions = {
					new ParameterDefinition("unit", new ParameterExtendedType(ParameterType.NUMERIC, new String[] { "one" }, null), "", false),
					new ParameterDefinition("factor", new ParameterExtendedType(ParameterType.NUMERIC, null, null), "", false) };
			// The editors are built here, so the failure for unit shows up only when the
			// parameters are checked.
			FunctionParameterInput input = FunctionParameterInput.newFunctionParameterInput(shell, definitions, gui);
			try {
				input.hasAllNeededParameters();
				Assert.fail("parameters without editors were accepted");
			} catch (FunctionBuildingException e) {
				Assert.assertTrue(e.getMessage().contains("unit"));
			}
		} finally {
			gui.getShell().dispose();
			System.setProperty("user.home", home);
		}
	}
}
