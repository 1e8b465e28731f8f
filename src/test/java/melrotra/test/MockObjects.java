package melrotra.test;

import melrotra.item.Machine;
import melrotra.item.NameAndPackage;
import melrotra.item.matrix.Matrix;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectException;
import melrotra.item.settings.MachineSettings;
import melrotra.item.type.MatrixType;

/**
 * Model objects for tests: an empty project and the matrices put in it
 */
public class MockObjects {

	/** An empty project on a new machine */
	public static Project getMockProject() {
		return new Project(new Machine(new MachineSettings()));
	}

	/** Adds a numeric vector with these values to the project */
	public static Matrix getMockNumericVector(Project project, String namePackage, double[] values) throws ProjectException {
		return addMatrix(project, namePackage, MatrixType.NUMERIC, new Object[] { values });
	}

	/** Adds a text vector with these values to the project */
	public static Matrix getMockTextVector(Project project, String namePackage, String[] values) throws ProjectException {
		return addMatrix(project, namePackage, MatrixType.TEXT, new Object[] { values });
	}

	private static Matrix addMatrix(Project project, String namePackage, MatrixType type, Object[] columns) throws ProjectException {
		Matrix matrix = new Matrix(NameAndPackage.fromText(namePackage), type, columns);
		project.addItem(matrix);
		return matrix;
	}
}
