/*
 * Checks chart handling in a LocalProject built over a mock project with two numeric vectors: v.a
 * holds 1 and 2, and v.b holds 3. startup adds a category chart reading v.a, then registers a
 * structure listener whose events the tests count. The tests update the chart under the same name,
 * try an update that names a missing matrix, and ask which matrices the chart depends on.
 * Throughout, the remote chart object must keep its identity and show each accepted change.
 */
package melrotra.client;

import java.util.ArrayList;
import java.util.List;

import melrotra.item.NameAndPackage;
import melrotra.item.build.chart.ChartBuild;
import melrotra.item.build.chart.SimpleDataBuildPart;
import melrotra.item.build.chart.CategoryDataBuildPart;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.item.chart.data.shared.CategoryDataByPrefix;
import melrotra.item.chart.data.shared.SimpleData;
import melrotra.item.events.chart.ChartStructureEvent;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectCheckException;
import melrotra.item.type.AxisChartItemType;
import melrotra.item.type.ChartType;
import melrotra.item.type.ItemType;
import melrotra.remote.ri.chart.IRCategoryChart;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.ri.chart.IRChartStructureListener;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.test.MockObjects;
import melrotra.test.MockRemoteObjects;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * A category chart added to and updated in a project of the local machine
 */
public class LocalProjectChartTest {
	private Project project;
	private LocalProject localProject;
	private IRChart chart;
	/**
	 * Collects every structure event; the chart is added in startup before the listener exists, so
	 * the list starts empty.
	 */
	private List<ChartStructureEvent> events = new ArrayList<ChartStructureEvent>();

	@Before
	public void startup() throws Exception {
		project = MockObjects.getMockProject();
		MockObjects.getMockNumericVector(project, "v.a", 1, 2);
		MockObjects.getMockNumericVector(project, "v.b", 3);
		localProject = MockRemoteObjects.getMockLocalProject(project);
		chart = localProject.addChart(build("v.a"));
		chart.addListener(new IRChartStructureListener() {
			public void chartStructureHasChanged(ChartStructureEvent event) {
				events.add(event);
			}
		});
	}

	private static ChartBuild build(String values) throws ChartException {
		// Every build uses the name c.chart, so a build passed to updateChart replaces the chart
		// added in startup instead of making a second one.
		ChartBuild build = new ChartBuild(NameAndPackage.fromText("c.chart"), ChartType.CATEGORY);
		// A single series named s that reads the given matrix as bars; the tests check the values
		// name of this first data entry.
		build.addPart(new SimpleDataBuildPart(new SimpleData[] { new SimpleData("s", NameAndPackage.fromText(values), new AxisData(false, false,
				AxisChartItemType.BAR)) }));
		build.addPart(new CategoryDataBuildPart(new CategoryDataByPrefix("", 0)));
		return build;
	}

	/** The open viewers follow an update */
	@Test
	public void testUpdateTellsTheListeners() throws Exception {
		// updateChart returns the same remote object that addChart gave, so viewers holding it see
		// the change rather than a stale copy.
		Assert.assertSame(chart, localProject.updateChart(build("v.b")));
		Assert.assertEquals(1, events.size());
		Assert.assertEquals(NameAndPackage.fromText("v.b"), ((IRCategoryChart) chart).getData()[0].getValuesNamePackage());
	}

	/** An update reading a matrix that is not there is refused and changes nothing */
	@Test
	public void testWrongUpdateKeepsTheChart() throws Exception {
		try {
			// startup never created v.none, so the build cannot find its values matrix.
			localProject.updateChart(build("v.none"));
			Assert.fail("The update was accepted");
		} catch (ChartException e) {
			// expected
		}
		Assert.assertEquals(0, events.size());
		// The chart still reads v.a, so nothing of the refused build was applied.
		Assert.assertEquals(NameAndPackage.fromText("v.a"), ((IRCategoryChart) chart).getData()[0].getValuesNamePackage());
	}

	/** The info lists the matrices of the chart, and they cannot be removed while it reads them */
	@Test
	public void testMatricesUsedByTheChart() throws Exception {
		// One matrix is expected, the v.a series; the category part adds none to the list.
		IRMatrix[] matrices = localProject.getInfoGatherer().gatherMatricesUsedByChart(chart);
		Assert.assertEquals(1, matrices.length);
		Assert.assertEquals(NameAndPackage.fromText("v.a"), matrices[0].getNamePackage());
		try {
			// Removal is refused with ProjectCheckException because the chart still reads v.a.
			localProject.remove(ItemType.MATRIX, NameAndPackage.fromText("v.a"));
			Assert.fail("The matrix was removed");
		} catch (ProjectCheckException e) {
			// expected
		}
		// a renamed matrix is still read by the chart, under its new name
		localProject.rename(ItemType.MATRIX, NameAndPackage.fromText("v.a"), NameAndPackage.fromText("v.c"));
		Assert.assertEquals(NameAndPackage.fromText("v.c"), ((IRCategoryChart) chart).getData()[0].getValuesNamePackage());
	}
}
