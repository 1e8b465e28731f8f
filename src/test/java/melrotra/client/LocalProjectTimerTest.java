/*
 * Checks timers in a LocalProject by scheduling a function from a Java template whose only effect
 * is to add one to the single cell of m.count, so the count tells how often the timer fired.
 * startup builds the template in code, registers it on the Machine, creates a file-backed project
 * and adds the function directly on the underlying Project. The tests add timers, poll the count
 * until a deadline, and check exclusions, removal and reopening. Every project a test opens goes
 * into the projects list so that closeProjects can close it after each test.
 */
package melrotra.client;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import melrotra.client.settings.LocalMachineSettings;
import melrotra.item.ExcludedPeriod;
import melrotra.item.FunctionHandler;
import melrotra.item.Machine;
import melrotra.item.NameAndPackage;
import melrotra.item.ParameterDefinition;
import melrotra.item.build.timer.ExcludedBuildPart;
import melrotra.item.build.timer.ScheduledBuildPart;
import melrotra.item.build.timer.TimerBuild;
import melrotra.item.functions.IFunction;
import melrotra.item.functions.IFunctionData;
import melrotra.item.matrix.Matrix;
import melrotra.item.project.FileProjectLocation;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectCheckException;
import melrotra.item.template.InputMatrixInfo;
import melrotra.item.template.OutputMatrixInfo;
import melrotra.item.template.ScriptFunctionFactory;
import melrotra.item.template.Template;
import melrotra.item.template.TemplateFiles;
import melrotra.item.type.ItemType;
import melrotra.item.type.MatrixType;
import melrotra.remote.ri.timer.IRTimer;
import melrotra.test.MockObjects;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Timers of a project of the local machine, firing a function that counts its calculations
 */
public class LocalProjectTimerTest {
	private static final NameAndPackage TIMER = NameAndPackage.fromText("s.timer");
	private static final NameAndPackage FUNCTION = NameAndPackage.fromText("f.count");
	private static final NameAndPackage COUNT = NameAndPackage.fromText("m.count");
	private LocalMachine machine;
	private File projectFile;
	/**
	 * Every project opened during a test, including a reopened one, so that closeProjects can
	 * close them all.
	 */
	private List<LocalProject> projects = new ArrayList<LocalProject>();

	/** The code of the template: adds one to the value of its output matrix */
	public static class Increment implements IFunction {
		/**
		 * Reads cell (0, 0) of the only output and writes it back plus one, so the value grows by
		 * one per calculation.
		 */
		public void recalculate(IFunctionData data) {
			Matrix out = data.getMatricesOut()[0];
			out.setValues(new Object[] { new double[] { (Double) out.getValue(0, 0) + 1 } });
		}
	}

	@Before
	public void startup() throws Exception {
		File directory = Files.createTempDirectory("timers").toFile();
		Machine model = new Machine(new LocalMachineSettings());
		// The script factory gets no script folders; the only template used here is the Java one
		// added below.
		model.loadTemplates(new TemplateFiles(Arrays.asList(directory)), new ScriptFunctionFactory("app", new ArrayList<File>(), new ArrayList<File>()));
		// Template.JAVA with the class name of Increment makes this nested class the template's
		// code; it has no parameters or inputs and one numeric output that is not a callback.
		Template template = new Template(NameAndPackage.fromText("t.increment"), Template.JAVA, Increment.class.getName(), new ParameterDefinition[0],
				new InputMatrixInfo[0], new OutputMatrixInfo[] { new OutputMatrixInfo("count", MatrixType.NUMERIC, false) });
		model.addTemplate(template);
		machine = new LocalMachine(model);
		projectFile = new File(directory, "timers.xml");
		LocalProject localProject = (LocalProject) machine.newProject(new FileProjectLocation(projectFile));
		projects.add(localProject);
		Project project = localProject.getProject();
		// m.count starts at 0, so the count after each wait equals the number of firings.
		Matrix count = MockObjects.getMockNumericVector(project, COUNT.toString(), 0);
		// Added directly to the model Project, not through LocalProject, with count as the only
		// output and no parameters.
		project.addItem(new FunctionHandler(FUNCTION, project, template, new Matrix[0], new Matrix[] { count }, new Object[0]));
	}

	@After
	public void closeProjects() {
		for (LocalProject project : projects) {
			machine.closeProject(project);
		}
	}

	/** A timer at fixed rate firing every second, at once */
	private static TimerBuild build(ExcludedPeriod... excluded) {
		// Every build uses the name s.timer and schedules only f.count; the excluded periods are
		// whatever the caller passes, none by default.
		TimerBuild build = new TimerBuild(TIMER, 0, 1, true);
		build.add(new ScheduledBuildPart(Arrays.asList(FUNCTION)));
		build.add(new ExcludedBuildPart(Arrays.asList(excluded)));
		return build;
	}

	/** The count once it reaches the value, or after the milliseconds */
	private static double waitForCount(LocalProject project, double value, long millis) throws Exception {
		Matrix count = project.getProject().getMatrix(COUNT);
		// The loop ends at whichever comes first, the value or the deadline; the final read can be
		// above the value if the timer fired again meanwhile.
		long end = System.currentTimeMillis() + millis;
		while ((Double) count.getValue(0, 0) < value && System.currentTimeMillis() < end) {
			// Polls every 20 ms instead of waiting for an event, so the result depends on the
			// deadline.
			Thread.sleep(20);
		}
		return (Double) count.getValue(0, 0);
	}

	@Test
	public void testFixedRateTimerFiresAgain() throws Exception {
		projects.get(0).addTimer(build());
		// Reaching 2 within 3 seconds needs a second firing after the first, so a timer that fired
		// only once would fail here.
		Assert.assertEquals(2.0, waitForCount(projects.get(0), 2, 3000), 0);
	}

	/** Nothing fires in an excluded period, here the whole of every day */
	@Test
	public void testExcludedPeriodIsSkipped() throws Exception {
		projects.get(0).addTimer(build(new ExcludedPeriod(ExcludedPeriod.EVERY_DAY, 0, 0)));
		// 0.0 after 500 ms means that even the firing at start was skipped.
		Assert.assertEquals(0.0, waitForCount(projects.get(0), 1, 500), 0);
	}

	/** A function fired by a timer cannot be removed; a removed timer fires no more */
	@Test
	public void testRemovedTimerStops() throws Exception {
		LocalProject project = projects.get(0);
		project.addTimer(build());
		// Waiting for 1 makes sure the timer has fired before the removal checks.
		Assert.assertEquals(1.0, waitForCount(project, 1, 2000), 0);
		try {
			project.remove(ItemType.FUNCTION, FUNCTION);
			Assert.fail("The function was removed");
		} catch (ProjectCheckException e) {
			// expected
		}
		// After the delete, 1.3 seconds is longer than one period, so a timer still running would
		// raise the count to 2.
		project.deleteTimer(TIMER);
		Assert.assertEquals(1.0, waitForCount(project, 2, 1300), 0);
	}

	/** The timer is saved with the project and fires again once the project is opened */
	@Test
	public void testOpenedProjectFires() throws Exception {
		// Sunday from minute 60 to 120 is excluded; the expected text below shows it as
		// 01:00-02:00.
		projects.get(0).addTimer(build(new ExcludedPeriod(Calendar.SUNDAY, 60, 120)));
		projects.get(0).save();
		// Taken out of the list before closing so that closeProjects does not close it a second
		// time.
		machine.closeProject(projects.remove(0));
		LocalProject reopened = (LocalProject) machine.openProject(new FileProjectLocation(projectFile));
		projects.add(reopened);
		// The count saved with the project is read back, and the timer must fire once more
		// starting from it.
		double saved = (Double) reopened.getProject().getMatrix(COUNT).getValue(0, 0);
		IRTimer timer = (IRTimer) reopened.getItem(ItemType.TIMER, TIMER);
		Assert.assertEquals(FUNCTION, timer.getScheduled()[0].getNamePackage());
		Assert.assertEquals("Sunday, 01:00-02:00", timer.getExcluded().get(0).toString());
		Assert.assertEquals(saved + 1, waitForCount(reopened, saved + 1, 2000), 0);
	}
}
