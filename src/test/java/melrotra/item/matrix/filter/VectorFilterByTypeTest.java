/*
 * Checks the numeric-vector filter on three matrices of the local project. A one-value numeric
 * vector passes, a text vector fails on its type, and a two-column numeric matrix fails on its
 * shape.
 */
package melrotra.item.matrix.filter;

import melrotra.client.LocalProject;
import melrotra.item.NameAndPackage;
import melrotra.item.project.Project;
import melrotra.item.type.MatrixType;
import melrotra.test.MockObjects;

import org.junit.Assert;
import org.junit.Test;

/** A chart field asking a numeric vector takes only one-column numeric matrices */
public class VectorFilterByTypeTest {

	@Test
	public void testPassesOnlyVectorsOfTheType() throws Exception {
		Project project = MockObjects.getMockProject();
		MockObjects.getMockNumericVector(project, "v", new double[] { 1 });
		MockObjects.getMockTextVector(project, "t", new String[] { "a" });
		LocalProject localProject = new LocalProject(project, null);
		// Each double[] is one column, so this is a numeric matrix of two columns and one row.
		localProject.addMatrix(NameAndPackage.fromText("m"), MatrixType.NUMERIC, new Object[] { new double[1], new double[1] });
		VectorFilterByType filter = new VectorFilterByType(MatrixType.NUMERIC);
		Assert.assertTrue(filter.passes(localProject.getMatrix(NameAndPackage.fromText("v"))));
		Assert.assertFalse(filter.passes(localProject.getMatrix(NameAndPackage.fromText("t"))));
		Assert.assertFalse(filter.passes(localProject.getMatrix(NameAndPackage.fromText("m"))));
	}
}
