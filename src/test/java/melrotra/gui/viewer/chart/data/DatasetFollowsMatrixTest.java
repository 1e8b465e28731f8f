/*
 * Builds an XY chart series that takes its y values from a numeric vector and wraps it in the
 * dataset adapter a viewer uses. A listener counts the dataset change events. Changing the vector
 * must fire one event and expose the new values. After cleanup, a further change must fire nothing
 * and leave the old values. Before each check the test waits for pending work on the Swing event
 * thread.
 */
package melrotra.gui.viewer.chart.data;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import melrotra.client.LocalProject;
import melrotra.item.NameAndPackage;
import melrotra.item.chart.data.NumericStepInterval;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.item.chart.data.internal.XYItemByStep;
import melrotra.item.chart.data.shared.NumericXYDataByStep;
import melrotra.item.chart.specific.ChartXY;
import melrotra.item.matrix.Matrix;
import melrotra.item.project.Project;
import melrotra.item.type.AxisChartItemType;
import melrotra.remote.obj.chart.item.RemoteXYItem;
import melrotra.remote.ri.chart.item.IRNumericXYItem;
import melrotra.test.MockMessageView;
import melrotra.test.MockObjects;
import melrotra.test.MockRemoteObjects;

import org.jfree.data.general.DatasetChangeEvent;
import org.jfree.data.general.DatasetChangeListener;
import org.junit.Assert;
import org.junit.Test;

/**
 * A viewer's dataset follows the changes of its matrices until it is cleaned up
 */
public class DatasetFollowsMatrixTest {

	@Test
	public void testFollowsUntilCleanup() throws Exception {
		Project project = MockObjects.getMockProject();
		Matrix y = MockObjects.getMockNumericVector(project, "test.y", 10, 20);
		ChartXY chart = new ChartXY(NameAndPackage.fromText("test.xy"), project);
		LocalProject localProject = MockRemoteObjects.getMockLocalProject(project);
		// The step interval starts at 0 with step 1, so x is the row index and only y is read from
		// the matrix.
		XYItemByStep item = new XYItemByStep(new NumericXYDataByStep("a", new NumericStepInterval(0, 1), y.getNamePackage(), new AxisData(false, false,
				AxisChartItemType.LINE)), chart);
		XYDataDatasetAdapter adapter = new XYDataDatasetAdapter(new IRNumericXYItem[] { new RemoteXYItem(item, localProject) }, localProject, null,
				new MockMessageView());
		final List<DatasetChangeEvent> events = new ArrayList<DatasetChangeEvent>();
		adapter.addChangeListener(new DatasetChangeListener() {
			public void datasetChanged(DatasetChangeEvent event) {
				events.add(event);
			}
		});

		// The vector goes from the two values 10, 20 to 1, 2, 3, so series 0 must have 3 items,
		// and item 2 has y = 3.
		y.setValues(new Object[] { new double[] { 1, 2, 3 } });
		waitForSwing();
		Assert.assertEquals(1, events.size());
		Assert.assertEquals(3, adapter.getItemCount(0));
		Assert.assertEquals(3, adapter.getYValue(0, 2), 1e-9);

		// Once cleaned up, the adapter must ignore the change to the single value 5: there are
		// still 1 event and 3 items, not 1 item.
		adapter.cleanup();
		y.setValues(new Object[] { new double[] { 5 } });
		waitForSwing();
		Assert.assertEquals(1, events.size());
		Assert.assertEquals(3, adapter.getItemCount(0));
	}

	/**
	 * Posts an empty task and blocks until it has run; the Swing queue runs in order, so anything
	 * queued before it is done. It cannot be called on the Swing event thread itself.
	 */
	private static void waitForSwing() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}
}
