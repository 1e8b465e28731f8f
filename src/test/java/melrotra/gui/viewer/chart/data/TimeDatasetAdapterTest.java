/*
 * Checks that TimeDatasetAdapter presents two chart series, with date x values and numeric y
 * values read from mock project vectors. The startup method puts two numeric vectors and one date
 * vector into a mock project and wraps that project as a local project. It then builds series "a",
 * whose dates come from a start date and a one-day step, and series "b", whose dates are read from
 * the date vector. Every test reads from the same adapter, so index 0 is series "a" and index 1 is
 * series "b".
 */
package melrotra.gui.viewer.chart.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import melrotra.client.LocalProject;
import melrotra.item.NameAndPackage;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.TimeStepInterval;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.item.chart.data.internal.TimeItemByDates;
import melrotra.item.chart.data.internal.TimeItemByStep;
import melrotra.item.chart.data.shared.TimeDataByMatrix;
import melrotra.item.chart.data.shared.TimeDataByStep;
import melrotra.item.chart.specific.ChartTime;
import melrotra.item.errors.ArgumentException;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectException;
import melrotra.item.type.AxisChartItemType;
import melrotra.item.type.PeriodUnit;
import melrotra.remote.obj.chart.item.RemoteTimeItem;
import melrotra.remote.ri.chart.item.IRTimeItem;
import melrotra.test.MockMessageView;
import melrotra.test.MockObjects;
import melrotra.test.MockRemoteObjects;
import melrotra.util.TimestampUtil;
import melrotra.util.TimestampUtil.TimestampParseException;

import org.junit.Before;
import org.junit.Test;

public class TimeDatasetAdapterTest {
	
	private TimeDatasetAdapter adapter;
	
	@Before
	public void startup() throws ProjectException, ArgumentException, ChartException, TimestampParseException {
		//Setup mock data provider
		Project project = MockObjects.getMockProject();
		
		// Each numeric vector holds two values, so both series have two points: "a" reads 10 and
		// 20, and "b" reads 30 and 40, as the y tests expect.
		MockObjects.getMockNumericVector(project, "test.valuesA", 10, 20);
		MockObjects.getMockNumericVector(project, "test.valuesB", 30, 40);
		// Only series "b" takes its x values from this date vector, so its two dates are the ones
		// testGetX expects at series index 1.
		MockObjects.getMockDateVector (project, "test.dates", TimestampUtil.fromPartialString("2011-01-01"), TimestampUtil.fromPartialString("2011-01-02"));
		
		ChartTime time = new ChartTime (NameAndPackage.fromText("test.time"), project);
		
		// The remote items and the adapter both receive this local project, which wraps the mock
		// project holding the three vectors.
		LocalProject localProject = MockRemoteObjects.getMockLocalProject(project);
		
		//Setup axis data
		AxisData axisData = new AxisData(true, true, AxisChartItemType.BAR);
		
		//Setup dataset items
		IRTimeItem[] items = {
			new RemoteTimeItem (
				new TimeItemByStep(
					new TimeDataByStep (
						"a",
						new TimeStepInterval(TimestampUtil.fromPartialString("2010-01-01"), PeriodUnit.DAY, 1),
						NameAndPackage.fromText("test.valuesA"),
						axisData
					),
					time
				), localProject
			),
			new RemoteTimeItem (
				new TimeItemByDates(
					new TimeDataByMatrix (
						"b",
						NameAndPackage.fromText("test.dates"),
						NameAndPackage.fromText("test.valuesB"),
						axisData
					),
					time
				), localProject
			)
		};
		
		// The AxisData instance given to both items is also passed here, and testGetAxisData reads
		// its BAR type and both own-axis flags back through the adapter.
		adapter = new TimeDatasetAdapter (
			items,
			localProject,
			axisData, 
			new MockMessageView()
		);
	}
	
	@Test
	public void testGetItemCount() {
		assertEquals (2, adapter.getSeriesCount());
	}
	
	@Test
	public void testGetX() throws TimestampParseException {
		// Series 0 starts at 2010-01-01 and moves one day per point, so point 1 falls on
		// 2010-01-02; the dates are compared as epoch milliseconds from getTime().
		assertEquals (TimestampUtil.fromPartialString("2010-01-01").getTime(), adapter.getX(0, 0).longValue());
		assertEquals (TimestampUtil.fromPartialString("2010-01-02").getTime(), adapter.getX(0, 1).longValue());
		
		assertEquals (TimestampUtil.fromPartialString("2011-01-01").getTime(), adapter.getX(1, 0).longValue());
		assertEquals (TimestampUtil.fromPartialString("2011-01-02").getTime(), adapter.getX(1, 1).longValue());
	}

	@Test
	public void testGetXValue() throws TimestampParseException {
		// getXValue returns the same milliseconds as a primitive double, so each check passes a
		// tolerance.
		assertEquals (TimestampUtil.fromPartialString("2010-01-01").getTime(), adapter.getXValue(0, 0), 1e-9);
		assertEquals (TimestampUtil.fromPartialString("2010-01-02").getTime(), adapter.getXValue(0, 1), 1e-9);
		
		assertEquals (TimestampUtil.fromPartialString("2011-01-01").getTime(), adapter.getXValue(1, 0), 1e-9);
		assertEquals (TimestampUtil.fromPartialString("2011-01-02").getTime(), adapter.getXValue(1, 1), 1e-9);
	}
	
	@Test
	public void testGetY() {
		// Y values come unchanged from the numeric vectors: the stepped series reads test.valuesA
		// and the date-vector series reads test.valuesB.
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
		// Each series name is the first constructor argument of its data object, and names follow
		// the order of the items array.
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
		assertEquals (AxisChartItemType.BAR, axis.getType());
		assertTrue(axis.hasOwnXAxis());
		assertTrue(axis.hasOwnYAxis());
	}
}
