package melrotra.test;

import java.sql.Timestamp;

import melrotra.file.config.ConfigPath;
import melrotra.file.config.IConfigPath;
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

	/** The configuration files of the app directory, as the tests run from the project directory */
	public static IConfigPath getMockConfigDirectories() {
		return new ConfigPath("app");
	}

	/** An empty project on a new machine */
	public static Project getMockProject() {
		return new Project(new Machine(new MachineSettings()));
	}

	/** Adds a numeric vector with these values to the project */
	public static Matrix getMockNumericVector(Project project, String namePackage, double... values) throws ProjectException {
		return addMatrix(project, namePackage, MatrixType.NUMERIC, new Object[] { values });
	}

	/** Adds a text vector with these values to the project */
	public static Matrix getMockTextVector(Project project, String namePackage, String[] values) throws ProjectException {
		return addMatrix(project, namePackage, MatrixType.TEXT, new Object[] { values });
	}

	/** Adds a date vector with these values to the project */
	public static Matrix getMockDateVector(Project project, String namePackage, Timestamp... values) throws ProjectException {
		return addMatrix(project, namePackage, MatrixType.DATE, new Object[] { values });
	}

	/** Adds a numeric matrix to the project; values[x] is its column x */
	public static Matrix getMockNumericMatrix(Project project, String namePackage, double[][] values) throws ProjectException {
		return addMatrix(project, namePackage, MatrixType.NUMERIC, values);
	}

	private static Matrix addMatrix(Project project, String namePackage, MatrixType type, Object[] columns) throws ProjectException {
		Matrix matrix = new Matrix(NameAndPackage.fromText(namePackage), type, columns);
		project.addItem(matrix);
		return matrix;
	}
}
