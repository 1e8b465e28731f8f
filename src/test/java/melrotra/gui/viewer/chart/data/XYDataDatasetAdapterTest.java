/*
 * Checks that XYDataDatasetAdapter turns two numeric XY items into chart series whose x and y
 * values come from mock project vectors. The startup method puts numeric vectors into a mock
 * project. It then builds series "a", whose x values come from a numeric step interval, and series
 * "b", whose x values are read from the test.x vector. The tests read point counts, coordinates,
 * names and axis settings back from one adapter, with index 0 for "a" and index 1 for "b".
 */
package melrotra.gui.viewer.chart.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import melrotra.client.LocalProject;
import melrotra.item.NameAndPackage;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.NumericStepInterval;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.item.chart.data.internal.XYItemByMatrix;
import melrotra.item.chart.data.internal.XYItemByStep;
import melrotra.item.chart.data.shared.NumericXYDataByMatrix;
import melrotra.item.chart.data.shared.NumericXYDataByStep;
import melrotra.item.chart.specific.ChartXY;
import melrotra.item.errors.ArgumentException;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectException;
import melrotra.item.type.AxisChartItemType;
import melrotra.remote.obj.chart.item.RemoteXYItem;
import melrotra.remote.ri.chart.item.IRNumericXYItem;
import melrotra.test.MockMessageView;
import melrotra.test.MockObjects;
import melrotra.test.MockRemoteObjects;
import melrotra.util.TimestampUtil;
import melrotra.util.TimestampUtil.TimestampParseException;

import org.junit.Before;
import org.junit.Test;

public class XYDataDatasetAdapterTest {
	
	private XYDataDatasetAdapter adapter;
	
	@Before
	public void startup() throws ProjectException, ArgumentException, ChartException, TimestampParseException {
		//Setup mock data provider
		Project project = MockObjects.getMockProject();
		
		MockObjects.getMockNumericVector(project, "test.valuesA", 10, 20);
		MockObjects.getMockNumericVector(project, "test.valuesB", 30, 40);
		// Series "b" takes its x values from this vector, so its points sit at x 0 and 5, not at
		// the 0 and 1 produced by the step interval.
		MockObjects.getMockNumericVector(project, "test.x", 0, 5);
		MockObjects.getMockDateVector (project, "test.dates", TimestampUtil.fromPartialString("2011-01-01"), TimestampUtil.fromPartialString("2011-01-02"));
		
		ChartXY chart = new ChartXY (NameAndPackage.fromText("test.xy"), project);
		
		LocalProject localProject = MockRemoteObjects.getMockLocalProject(project);
		
		//Setup axis data
		AxisData axisData = new AxisData(true, true, AxisChartItemType.LINE3D);
		
		//Setup dataset items
		IRNumericXYItem[] items = {
			new RemoteXYItem (
				new XYItemByStep(
					new NumericXYDataByStep (
						"a",
						new NumericStepInterval(0,1),
						NameAndPackage.fromText("test.valuesA"),
						axisData
					),
					chart
				), localProject
			),
			new RemoteXYItem (
					new XYItemByMatrix(
					new NumericXYDataByMatrix (
						"b",
						NameAndPackage.fromText("test.x"),
						NameAndPackage.fromText("test.valuesB"),
						axisData
					),
					chart
				), localProject
			)
		};
		
		// The items are passed in array order, and that order sets the series indices every test
		// uses.
		adapter = new XYDataDatasetAdapter (
			items,
			localProject,
			axisData, 
			new MockMessageView()
		);
	}
	
	@Test
	public void testGetItemCount() {
		// Both series report two points, which matches the two values in each y vector.
		assertEquals (2, adapter.getItemCount(0));
		assertEquals (2, adapter.getItemCount(1));
	}
	
	@Test
	public void testGetX() {
		// With NumericStepInterval(0,1), series 0 gets x 0 at point 0 and x 1 at point 1.
		assertEquals (0, adapter.getX(0, 0).doubleValue(), 1e-9);
		assertEquals (1, adapter.getX(0, 1).doubleValue(), 1e-9);
		
		assertEquals (0, adapter.getX(1, 0).doubleValue(), 1e-9);
		assertEquals (5, adapter.getX(1, 1).doubleValue(), 1e-9);
	}

	@Test
	public void testGetXValue() {
		// getXValue gives the same numbers as primitive doubles, compared within a small
		// tolerance.
		assertEquals (0, adapter.getXValue(0, 0), 1e-9);
		assertEquals (1, adapter.getXValue(0, 1), 1e-9);
		
		assertEquals (0, adapter.getXValue(1, 0), 1e-9);
		assertEquals (5, adapter.getXValue(1, 1), 1e-9);
	}
	
	@Test
	public void testGetY() {
		// Y values come unchanged from test.valuesA for series 0 and from test.valuesB for series
		// 1.
		assertEquals (10, adapter.getY(0, 0).doubleValue(), 1e-9);
		assertEquals (20, adapter.getY(0, 1).doubleValue(), 1e-9);
		
		assertEquals (30, adapter.getY(1, 0).doubleValue(), 1e-9);
		assertEquals (40, adapter.getY(1, 1).doubleValue(), 1e-9);
	}

	@Test
	public void testGetYValue() {
		assertEquals (10, adapter.getYValue(0, 0), 1e-9);
		assertEquals (20, adapter.getYValue(0, 1), 1e-9);
		
		assertEquals (30, adapter.getYValue(1, 0), 1e-9);
		assertEquals (40, adapter.getYValue(1, 1), 1e-9);
	}
	
	@Test
	public void testGetSeriesCount() {
		assertEquals (2, adapter.getSeriesCount());
	}

	@Test
	public void testGetSeriesName() {
		// Series names come from the first argument of each data constructor, in item order.
		assertEquals ("a", adapter.getSeriesName(0));
		assertEquals ("b", adapter.getSeriesName(1));
	}
	
	@Test
	public void testGetSeriesKey() {
		assertEquals ("a", adapter.getSeriesKey(0));
		assertEquals ("b", adapter.getSeriesKey(1));
	}
	
	@Test
	public void testGetAxisData() {
		AxisData axis = adapter.getAxisData();
		// The LINE3D type and both own-axis flags come from the AxisData passed to the adapter
		// constructor.
		assertEquals (AxisChartItemType.LINE3D, axis.getType());
		assertTrue(axis.hasOwnXAxis());
		assertTrue(axis.hasOwnYAxis());
	}
}
