/*
 * Checks a 3D data adapter over a mock 2-by-2 numeric matrix laid on two step intervals. The
 * expected bounds fit min = start and max = start + step × bins, with the bin counts taken from
 * the matrix size. The z values come straight from the matrix cells.
 */
package melrotra.gui.viewer.chart.data;

import melrotra.client.LocalProject;
import melrotra.item.NameAndPackage;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.IntervalByStep;
import melrotra.item.chart.data.shared.Chart3DData;
import melrotra.item.errors.ArgumentException;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectException;
import melrotra.test.MockObjects;
import melrotra.test.MockRemoteObjects;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class Chart3DDataAdapterTest {

    private Chart3DDataAdapter adapter;

    @Before
    public void startup() throws ProjectException, ArgumentException, ChartException {

        Project project = MockObjects.getMockProject();

        LocalProject localProject = MockRemoteObjects.getMockLocalProject(project);

        MockObjects.getMockNumericMatrix(project, "test.values", new double[][] { { 10, 20 }, { 30, 40 } });

        // X starts at 0 with step 1 and y starts at 3 with step 0.5, as testXMin and testYMin
        // expect.
        Chart3DData spy3dData = new Chart3DData(NameAndPackage.fromText("test.values"), new IntervalByStep(0, 1),
                new IntervalByStep(3, 0.5));

        adapter = new Chart3DDataAdapter(spy3dData, localProject);
    }

    @Test
    public void testXBins() throws ProjectException, ArgumentException, ChartException {
        Assert.assertEquals(2L, adapter.xBins());
    }

    @Test
    public void testYBins() {
        Assert.assertEquals(2L, adapter.yBins());
    }

    @Test
    public void testXMin() {
        Assert.assertEquals(0.0, adapter.xMin(), 0.000000001);
    }

    @Test
    public void testXMax() {
        // 0 + 1 × 2 bins = 2.
        Assert.assertEquals(2.0, adapter.xMax(), 0.000000001);
    }

    @Test
    public void testYMin() {
        Assert.assertEquals(3.0, adapter.yMin(), 0.000000001);
    }

    @Test
    public void testYMax() {
        // 3 + 0.5 × 2 bins = 4.
        Assert.assertEquals(4.0, adapter.yMax(), 0.000000001);
    }

    @Test
    public void testZAt() {
        // zAt(x, y) returns matrix[x][y], so (1, 0) is the first value of the second row, 30.
        Assert.assertEquals(10.0, adapter.zAt(0, 0), 0.000000001);
        Assert.assertEquals(20.0, adapter.zAt(0, 1), 0.000000001);
        Assert.assertEquals(30.0, adapter.zAt(1, 0), 0.000000001);
        Assert.assertEquals(40.0, adapter.zAt(1, 1), 0.000000001);
    }

    @Test
    public void testZMin() {
        // zMin and zMax are the smallest and largest of all four cells, 10 and 40.
        Assert.assertEquals(10.0, adapter.zMin(), 0.000000001);
    }

    @Test
    public void testZMax() {
        Assert.assertEquals(40.0, adapter.zMax(), 0.000000001);
    }

}
