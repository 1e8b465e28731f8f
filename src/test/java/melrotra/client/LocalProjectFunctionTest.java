/*
 * Exercises the sys.Scale template, loaded from the application's template definitions and scripts
 * folders, through a function f.double in a fresh file-backed project. startup makes the input
 * m.values holding 1 and 2, plus a function with parameters 2.0 and null that writes m.scaled. The
 * tests read m.scaled after each change to see that it was recomputed. The expected numbers show
 * the first parameter acting as a factor and the second as an offset added afterwards, with null
 * adding nothing. The last test saves, closes and reopens the project file to check that the
 * function is rebuilt from disk.
 */
package melrotra.client;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import melrotra.client.settings.LocalMachineSettings;
import melrotra.item.Machine;
import melrotra.item.NameAndPackage;
import melrotra.item.functions.FunctionBuildingException;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.OutputMatrixDefinition;
import melrotra.item.project.FileProjectLocation;
import melrotra.item.template.ScriptFunctionFactory;
import melrotra.item.template.TemplateFiles;
import melrotra.item.type.ItemType;
import melrotra.item.type.MatrixType;
import melrotra.remote.ri.function.IRFunctionHandler;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Functions of the template sys.Scale shipped in app, in a project of the local machine
 */
public class LocalProjectFunctionTest {
	private static final NameAndPackage SCALE = NameAndPackage.fromText("sys.Scale");
	private static final NameAndPackage FUNCTION = NameAndPackage.fromText("f.double");
	private static final NameAndPackage VALUES = NameAndPackage.fromText("m.values");
	private static final NameAndPackage SCALED = NameAndPackage.fromText("m.scaled");
	private LocalMachine machine;
	private File projectFile;
	/**
	 * Created fresh for each test in its own temp directory; nothing is written to the file unless
	 * a test calls save.
	 */
	private LocalProject project;

	@Before
	public void startup() throws Exception {
		Machine model = new Machine(new LocalMachineSettings());
		model.loadTemplates(new TemplateFiles(Arrays.asList(new File("app/templates/definitions"))),
				new ScriptFunctionFactory("app", Arrays.asList(new File("app/templates/scripts")), new ArrayList<File>()));
		machine = new LocalMachine(model);
		projectFile = new File(Files.createTempDirectory("functions").toFile(), "functions.xml");
		project = (LocalProject) machine.newProject(new FileProjectLocation(projectFile));
		project.addMatrix(VALUES, MatrixType.NUMERIC, new Object[] { new double[] { 1, 2 } });
		// Parameters 2.0 and null mean factor 2 and no offset, so the output starts as 1*2, 2*2 =
		// 2, 4.
		project.addFunction(FUNCTION, SCALE, new NameAndPackage[] { VALUES }, new OutputMatrixDefinition[] { new OutputMatrixDefinition(SCALED,
				MatrixType.NUMERIC) }, new Object[] { 2.0, null });
	}

	/**
	 * Reads the first column as doubles; a matrix with zero columns gives an empty array instead
	 * of reading values that are not there.
	 */
	private static double[] values(LocalProject project, NameAndPackage matrix) throws Exception {
		Matrix result = project.getProject().getMatrix(matrix);
		return result.getSizeX() == 0 ? new double[0] : (double[]) result.getValues()[0];
	}

	/** The output matrix is made in the project, holding the computed values */
	@Test
	public void testSavedFunctionIsComputed() throws Exception {
		Assert.assertArrayEquals(new double[] { 2, 4 }, values(project, SCALED), 0);
	}

	@Test
	public void testInputChangeRecomputes() throws Exception {
		// Replacing the input with the single value 5 yields 5*2 = 10 without any explicit call to
		// recompute.
		project.updateMatrix(VALUES, new Object[] { new double[] { 5 } });
		Assert.assertArrayEquals(new double[] { 10 }, values(project, SCALED), 0);
	}

	@Test
	public void testEditRecomputes() throws Exception {
		// Factor 3 and offset 1 over inputs 1 and 2 give 1*3+1 = 4 and 2*3+1 = 7.
		IRFunctionHandler function = project.updateFunction(FUNCTION, SCALE, new NameAndPackage[] { VALUES },
				new OutputMatrixDefinition[] { new OutputMatrixDefinition(SCALED, MatrixType.NUMERIC) }, new Object[] { 3.0, 1.0 });
		Assert.assertArrayEquals(new double[] { 4, 7 }, values(project, SCALED), 0);
		// The handler returned by the update reports the new parameters.
		Assert.assertArrayEquals(new Object[] { 3.0, 1.0 }, function.getParameters());
	}

	/** A change whose calculation fails (no factor) is refused, and the function stays as it was */
	@Test
	public void testFailedEditKeepsFunction() throws Exception {
		try {
			project.updateFunction(FUNCTION, SCALE, new NameAndPackage[] { VALUES },
					new OutputMatrixDefinition[] { new OutputMatrixDefinition(SCALED, MatrixType.NUMERIC) }, new Object[] { null, 1.0 });
			Assert.fail("The function was changed");
		} catch (FunctionBuildingException e) {
			// expected
		}
		// Input 3 giving 6 shows the factor is still 2 and the offset still absent after the
		// refused edit.
		project.updateMatrix(VALUES, new Object[] { new double[] { 3 } });
		Assert.assertArrayEquals(new double[] { 6 }, values(project, SCALED), 0);
	}

	/** The function is saved with the project and follows its input once the project is opened */
	@Test
	public void testOpenedProjectRecomputes() throws Exception {
		project.save();
		machine.closeProject(project);
		LocalProject reopened = (LocalProject) machine.openProject(new FileProjectLocation(projectFile));
		IRFunctionHandler function = (IRFunctionHandler) reopened.getItem(ItemType.FUNCTION, FUNCTION);
		// The null parameter survives saving and loading and is not replaced by a value.
		Assert.assertArrayEquals(new Object[] { 2.0, null }, function.getParameters());
		reopened.updateMatrix(VALUES, new Object[] { new double[] { 4 } });
		// 4*2 = 8, so the reopened function is connected to its input again.
		Assert.assertArrayEquals(new double[] { 8 }, values(reopened, SCALED), 0);
	}
}
