/*
 * Builds six charts of different types (pie, category, time, XY, high-low and 3D), each assembled
 * by a ChartBuild from its parts over small vectors and a 2x2 matrix, and adds them to a mock
 * project. The project is saved to a temporary XML file and loaded again on the same machine. For
 * each chart the test then reads back a few values of each kind of part and compares them with
 * what was put in: titles, colors, the names of the matrices read, step intervals and axis
 * settings.
 */
package melrotra.item.chart;

import java.awt.Color;
import java.io.File;
import java.io.IOException;

import melrotra.item.NameAndPackage;
import melrotra.item.build.chart.CategoryDataBuildPart;
import melrotra.item.build.chart.Chart3DDataBuildPart;
import melrotra.item.build.chart.ChartBuild;
import melrotra.item.build.chart.HighLowChartBuildPart;
import melrotra.item.build.chart.HighLowDataBuildPart;
import melrotra.item.build.chart.Label3DBuildPart;
import melrotra.item.build.chart.LogZScalingBuildPart;
import melrotra.item.build.chart.PieDataBuildPart;
import melrotra.item.build.chart.SeriesColorsBuildPart;
import melrotra.item.build.chart.SimpleDataBuildPart;
import melrotra.item.build.chart.TimeDataBuildPart;
import melrotra.item.build.chart.TitleBuildPart;
import melrotra.item.build.chart.TitleSetBuildPart;
import melrotra.item.build.chart.XYDataBuildPart;
import melrotra.item.chart.data.Labels3D;
import melrotra.item.chart.data.NumericStepInterval;
import melrotra.item.chart.data.SeriesColors;
import melrotra.item.chart.data.TimeStepInterval;
import melrotra.item.chart.data.TitleSet;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.item.chart.data.shared.CategoryDataByPrefix;
import melrotra.item.chart.data.shared.Chart3DData;
import melrotra.item.chart.data.shared.HighLowDataAbstract;
import melrotra.item.chart.data.shared.HighLowDataByStep;
import melrotra.item.chart.data.shared.ITimeData;
import melrotra.item.chart.data.shared.IXYData;
import melrotra.item.chart.data.shared.NumericXYDataByMatrix;
import melrotra.item.chart.data.shared.NumericXYDataByStep;
import melrotra.item.chart.data.shared.PieData;
import melrotra.item.chart.data.shared.SimpleData;
import melrotra.item.chart.data.shared.TimeDataByMatrix;
import melrotra.item.chart.data.shared.TimeDataByStep;
import melrotra.item.chart.specific.CategoryChart;
import melrotra.item.chart.specific.Chart3D;
import melrotra.item.chart.specific.ChartTime;
import melrotra.item.chart.specific.ChartXY;
import melrotra.item.chart.specific.HighLowChart;
import melrotra.item.chart.specific.HighLowChartParams;
import melrotra.item.chart.specific.PieChart;
import melrotra.item.project.FileProjectLocation;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectXML;
import melrotra.item.type.AxisChartItemType;
import melrotra.item.type.AxisShared;
import melrotra.item.type.ChartType;
import melrotra.item.type.HighLowChartItemType;
import melrotra.item.type.ItemType;
import melrotra.item.type.PeriodUnit;
import melrotra.test.MockObjects;
import melrotra.util.TimestampUtil;

import org.junit.Assert;
import org.junit.Test;

/**
 * A project with a chart of each type is saved and loaded again: the charts read the same
 * matrices the same way
 */
public class ChartXMLTest {

	@Test
	public void testSaveAndLoad() throws Exception {
		Project project = MockObjects.getMockProject();
		// v.a and v.b are two-value numeric vectors used as values; v.names and v.dates also hold
		// two entries each and serve as keys and x times.
		MockObjects.getMockNumericVector(project, "v.a", 1, 2);
		MockObjects.getMockNumericVector(project, "v.b", 3, 4);
		MockObjects.getMockTextVector(project, "v.names", new String[] { "x", "y" });
		MockObjects.getMockDateVector(project, "v.dates", TimestampUtil.fromPartialString("2011-01-01"), TimestampUtil.fromPartialString("2011-01-02"));
		// The 2x2 grid is read only by the 3D chart.
		MockObjects.getMockNumericMatrix(project, "m.grid", new double[][] { { 1, 2 }, { 3, 4 } });
		// Shared by every series; after loading it is compared with equals, so the loaded AxisData
		// must equal this one.
		AxisData bars = new AxisData(true, false, AxisChartItemType.BAR);
		// After loading, it is checked through the time it gives at index 1, not field by field.
		TimeStepInterval days = new TimeStepInterval(TimestampUtil.fromPartialString("2010-01-01 10:00"), PeriodUnit.DAY, 2);
		SeriesColors colors = new SeriesColors();
		// Only series 1 gets a color, and the loaded chart must return an equal Color for that
		// index.
		colors.setColor(1, new Color(1, 2, 3));

		ChartBuild pie = new ChartBuild(np("c.pie"), ChartType.PIE);
		pie.addPart(new TitleBuildPart("Shares"));
		pie.addPart(new PieDataBuildPart(new PieData(np("v.names"), np("v.a"))));
		ChartBuild category = new ChartBuild(np("c.category"), ChartType.CATEGORY);
		category.addPart(new TitleSetBuildPart(new TitleSet("T", "X label", "Y label")));
		category.addPart(new SeriesColorsBuildPart(colors));
		category.addPart(new SimpleDataBuildPart(new SimpleData[] { new SimpleData("s", np("v.a"), bars) }));
		// With these arguments, label 1 must read "Q 01" after loading.
		category.addPart(new CategoryDataBuildPart(new CategoryDataByPrefix("Q", 2)));
		ChartBuild time = new ChartBuild(np("c.time"), ChartType.TIME);
		// One series takes its x times from the step interval, the other reads them from v.dates,
		// with y from v.b.
		time.addPart(new TimeDataBuildPart(new ITimeData[] { new TimeDataByStep("step", days, np("v.a"), bars),
				new TimeDataByMatrix("dates", np("v.dates"), np("v.b"), bars) }));
		ChartBuild xy = new ChartBuild(np("c.xy"), ChartType.XY);
		// The step series has x values 0.5 + i * 2, so index 1 gives 2.5, which is checked after
		// loading.
		xy.addPart(new XYDataBuildPart(new IXYData[] { new NumericXYDataByStep("step", new NumericStepInterval(0.5, 2), np("v.a"), bars),
				new NumericXYDataByMatrix("vector", np("v.a"), np("v.b"), bars) }));
		ChartBuild highLow = new ChartBuild(np("c.highlow"), ChartType.HIGHLOW);
		// After loading, the down color must be BLUE and the up color YELLOW; BLACK is not
		// checked.
		highLow.addPart(new HighLowChartBuildPart(new HighLowChartParams(AxisShared.VALUE, Color.BLACK, Color.BLUE, Color.YELLOW)));
		// Of the matrix names given, only the low one, expected to be v.b, is checked after
		// loading.
		highLow.addPart(new HighLowDataBuildPart(new HighLowDataAbstract[] { new HighLowDataByStep("h", days, np("v.a"), np("v.b"), np("v.a"), np("v.b"),
				np("v.a"), HighLowChartItemType.CANDLESTICK) }));
		ChartBuild lego = new ChartBuild(np("c.lego"), ChartType.LEGO3D);
		// The y interval starts at -2, which the loaded chart must give back as its start.
		lego.addPart(new Chart3DDataBuildPart(new Chart3DData(np("m.grid"), new IntervalByStep(1, 0.5), new IntervalByStep(-2, 3))));
		lego.addPart(new Label3DBuildPart(new Labels3D("a", "b", "c")));
		lego.addPart(new LogZScalingBuildPart(false));
		for (ChartBuild build : new ChartBuild[] { pie, category, time, xy, highLow, lego }) {
			// Each build turns its parts into a chart item, with the project passed in.
			project.addItem(build.buildChart(project));
		}

		// The temporary file is removed when the JVM exits; setting it as the location makes save
		// write there.
		File file = File.createTempFile("charts", ".xml");
		file.deleteOnExit();
		project.setLocation(new FileProjectLocation(file));
		ProjectXML.save(project);
		// A new location on the same file is used, so the charts below come only from what was
		// written.
		Project loaded = ProjectXML.load(new FileProjectLocation(file), project.getMachine());

		PieChart loadedPie = (PieChart) loaded.getItem(ItemType.CHART, np("c.pie"));
		Assert.assertEquals("Shares", loadedPie.getTitle());
		Assert.assertEquals(np("v.names"), loadedPie.getData().getKeysNamePackage());
		Assert.assertEquals(np("v.a"), loadedPie.getData().getValuesNamePackage());

		CategoryChart loadedCategory = (CategoryChart) loaded.getItem(ItemType.CHART, np("c.category"));
		Assert.assertEquals("Y label", loadedCategory.getTitles().getYLabel());
		Assert.assertEquals(new Color(1, 2, 3), loadedCategory.getSeriesColors().getColor(1));
		Assert.assertEquals(np("v.a"), loadedCategory.getData()[0].getValuesNamePackage());
		Assert.assertEquals(bars, loadedCategory.getData()[0].getAxisData());
		Assert.assertEquals("Q 01", ((CategoryDataByPrefix) loadedCategory.getCategoryData()).buildLabel(1));

		ITimeData[] timeData = ((ChartTime) loaded.getItem(ItemType.CHART, np("c.time"))).getData();
		TimeStepInterval step = ((TimeDataByStep) timeData[0]).getStep();
		// The interval is compared through the time it gives at step 1.
		Assert.assertEquals(days.getTimeAt(1), step.getTimeAt(1));
		Assert.assertEquals(np("v.dates"), ((TimeDataByMatrix) timeData[1]).getXNamePackage());

		IXYData[] xyData = ((ChartXY) loaded.getItem(ItemType.CHART, np("c.xy"))).getData();
		Assert.assertEquals(2.5, ((NumericXYDataByStep) xyData[0]).getStep().getValueAt(1), 1e-9);
		Assert.assertEquals(np("v.b"), xyData[1].getYNamePackage());

		HighLowChart loadedHighLow = (HighLowChart) loaded.getItem(ItemType.CHART, np("c.highlow"));
		Assert.assertEquals(AxisShared.VALUE, loadedHighLow.getParams().getAxisShared());
		Assert.assertEquals(Color.BLUE, loadedHighLow.getParams().getDownColor());
		Assert.assertEquals(Color.YELLOW, loadedHighLow.getParams().getUpColor());
		Assert.assertEquals(np("v.b"), loadedHighLow.getData()[0].getLowNamePackage());

		Chart3D loadedLego = (Chart3D) loaded.getItem(ItemType.CHART, np("c.lego"));
		Assert.assertFalse(loadedLego.isLogZScaling());
		Assert.assertEquals("c", loadedLego.getLabels().getZLabel());
		Assert.assertEquals(-2, loadedLego.getData().getY().getStart(), 1e-9);
		// assertSame: the loaded 3D chart must use the very matrix object of the loaded project,
		// not an equal one.
		Assert.assertSame(loaded.getMatrix(np("m.grid")), loadedLego.getUsedItems().get(0));
	}

	/**
	 * Shorthand that keeps the chart builds readable.
	 */
	private static NameAndPackage np(String text) {
		return NameAndPackage.fromText(text);
	}
}
