/*
 * Opens a viewer cache on a two-value numeric vector through the local project, replaces the
 * vector's values through that project, and checks that the cache reports the new size and serves
 * the new rows. After cleanup, a further update must not reach the listener.
 */
package melrotra.gui.viewer.matrix;

import melrotra.client.LocalProject;
import melrotra.item.NameAndPackage;
import melrotra.item.matrix.format.DefaultMatrixFormat;
import melrotra.item.project.Project;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.test.MockObjects;

import org.junit.Assert;
import org.junit.Test;

/** A viewer open on a matrix follows the matrix when the editor saves it */
public class RemoteMatrixForViewerTest {
	/**
	 * The {sizeX, sizeY} last passed to changedAll; null until the first call.
	 */
	private int[] lastSize;

	@Test
	public void testViewerCacheFollowsTheSavedMatrix() throws Exception {
		Project project = MockObjects.getMockProject();
		MockObjects.getMockNumericVector(project, "a.v", new double[] { 1, 2 });
		LocalProject localProject = new LocalProject(project, null);
		NameAndPackage namePackage = NameAndPackage.fromText("a.v");
		IRMatrix matrix = localProject.getMatrix(namePackage);
		RemoteMatrixForViewer forViewer = new RemoteMatrixForViewer(matrix);
		MatrixViewerCache cache = new MatrixViewerCache(forViewer, DefaultMatrixFormat.getInstance());
		cache.setCacheListener(new ICacheListener() {
			public void changedValues(CacheEvent[] events) {
			}

			public void changedAll(int sizeX, int sizeY) {
				lastSize = new int[] { sizeX, sizeY };
			}
		});
		// Row 1 of the vector {1, 2} holds 2.0 in its only cell.
		Assert.assertEquals(2.0, cache.getRow(1)[0]);

		// The asserts follow at once, so the cache must hear of the update before updateMatrix
		// returns.
		localProject.updateMatrix(namePackage, new Object[] { new double[] { 5, 6, 7 } });

		// Three values in one column give sizeX 1 and sizeY 3.
		Assert.assertArrayEquals(new int[] { 1, 3 }, lastSize);
		Assert.assertEquals(3, cache.getRowCount());
		Assert.assertEquals(7.0, cache.getRow(2)[0]);

		cache.cleanup();
		localProject.updateMatrix(namePackage, new Object[] { new double[] { 8 } });
		// The update to one value after cleanup is not reported, so sizeY stays 3, not 1.
		Assert.assertEquals(3, lastSize[1]);
	}
}
