/*
 * Checks that templates added through a LocalMachine are written to a temporary directory and read
 * back by a fresh machine built over the same directory. It also checks that a rename shows as a
 * delete followed by an add, and that templates in the sys package depend on the shared settings
 * object. Each test gets a new directory and machine from startup, whose listener records each
 * machine event as operation plus name so the exact sequence can be compared. Inside tests,
 * start() stands in for a restart and sees only what reached the disk.
 */
package melrotra.client;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import melrotra.client.settings.LocalMachineSettings;
import melrotra.item.Machine;
import melrotra.item.MachineException;
import melrotra.item.NameAndPackage;
import melrotra.item.ParameterDefinition;
import melrotra.item.ParameterExtendedType;
import melrotra.item.events.machine.IMachineListener;
import melrotra.item.events.machine.MachineEvent;
import melrotra.item.template.InputMatrixInfo;
import melrotra.item.template.OutputMatrixInfo;
import melrotra.item.template.Template;
import melrotra.item.template.TemplateFiles;
import melrotra.item.type.MatrixType;
import melrotra.item.type.ParameterType;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * The templates of the local machine, kept in the definitions directory
 */
public class LocalMachineTemplatesTest {
	private File directory;
	/**
	 * Shared by every machine that start() builds, so flipping setSaveTemplatesInSys in a test
	 * changes the rule for the machine already running.
	 */
	private LocalMachineSettings settings = new LocalMachineSettings();
	private LocalMachine machine;
	/**
	 * Filled only by the listener on the machine made in startup; machines made later by start()
	 * have no listener, so their loading adds no entries.
	 */
	private List<String> events = new ArrayList<String>();

	@Before
	public void startup() throws Exception {
		directory = Files.createTempDirectory("templates").toFile();
		machine = start();
		machine.addListener(new IMachineListener() {
			public void machineChanged(MachineEvent event) {
				events.add(event.getOperationType() + " " + event.getWhat());
			}
		});
	}

	/** A machine reading the templates of the directory, as after a restart */
	private LocalMachine start() {
		Machine model = new Machine(settings);
		model.loadTemplates(new TemplateFiles(Arrays.asList(directory)), null);
		return new LocalMachine(model);
	}

	private static Template template(String namePackage) {
		// One optional text parameter with two choices, one DATE input and one callback output,
		// each checked again after the round trip through disk.
		ParameterDefinition choice = new ParameterDefinition("mode", new ParameterExtendedType(ParameterType.TEXT,
				new String[] { "fast", "exact" }, null), "How to compute", true);
		return new Template(NameAndPackage.fromText(namePackage), "jython", "f.py", new ParameterDefinition[] { choice },
				new InputMatrixInfo[] { new InputMatrixInfo("in", MatrixType.DATE) },
				new OutputMatrixInfo[] { new OutputMatrixInfo("out", MatrixType.NUMERIC, true) });
	}

	@Test
	public void testSavedTemplateIsThereAfterRestart() throws Exception {
		// Only the first machine has the listener, so exactly one ADD is expected even though
		// start() loads the template again.
		machine.addTemplate(template("user.f"));
		Template read = start().getMachine().getTemplate(NameAndPackage.fromText("user.f"));
		Assert.assertEquals("f.py", read.getCode());
		Assert.assertArrayEquals(new String[] { "fast", "exact" }, read.getParameters()[0].getExtendedType().getChoices());
		Assert.assertTrue(read.getParameters()[0].isOptional());
		Assert.assertEquals(MatrixType.DATE, read.getInputs()[0].getType());
		Assert.assertTrue(read.getOutputs()[0].isCallback());
		Assert.assertEquals(Arrays.asList("ADD user.f"), events);
	}

	@Test
	public void testRenameIsDeleteAndAdd() throws Exception {
		machine.addTemplate(template("user.f"));
		machine.renameTemplate(machine.getTemplate(NameAndPackage.fromText("user.f")), NameAndPackage.fromText("user.g"));
		Assert.assertEquals(Arrays.asList("ADD user.f", "DELETE user.f", "ADD user.g"), events);
		// The old user.f.xml is gone and only the renamed template's file remains, named after
		// package and name plus .xml.
		Assert.assertArrayEquals(new String[] { "user.g.xml" }, directory.list());
	}

	@Test
	public void testSysTemplatesChangeOnlyIfTheSettingsAllow() throws Exception {
		try {
			machine.addTemplate(template("sys.f"));
			Assert.fail("a template was added to sys");
		} catch (MachineException e) {
			// A refused add must write nothing, so the directory is still empty.
			Assert.assertEquals(0, directory.list().length);
		}
		settings.setSaveTemplatesInSys(true);
		machine.addTemplate(template("sys.f"));
		// Setting the flag back before the delete shows that the setting is checked on each
		// change, not only when adding.
		settings.setSaveTemplatesInSys(false);
		try {
			machine.deleteTemplate(NameAndPackage.fromText("sys.f"));
			Assert.fail("a template of sys was deleted");
		} catch (MachineException e) {
			// The template is still held by the machine after the refused delete.
			Assert.assertNotNull(machine.getTemplate(NameAndPackage.fromText("sys.f")));
		}
	}
}
