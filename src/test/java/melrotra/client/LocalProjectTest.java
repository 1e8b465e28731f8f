/*
 * Checks a LocalProject on a LocalMachine whose Machine is never given templates. The first test
 * saves a matrix with a comment, together with debug settings, to a temp file. It then reopens
 * that file and compares the values, the comment and the settings. The second test registers a
 * listener that records each project event as operation plus name. It then adds, renames, moves,
 * links and removes items, checking that refusals give their reason in the message and that only
 * changes that succeed produce events.
 */
package melrotra.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import melrotra.client.settings.LocalMachineSettings;
import melrotra.item.Machine;
import melrotra.item.NameAndPackage;
import melrotra.item.events.project.IProjectListener;
import melrotra.item.events.project.ProjectEvent;
import melrotra.item.project.FileProjectLocation;
import melrotra.item.project.ProjectCheckException;
import melrotra.item.project.ProjectException;
import melrotra.item.settings.ProjectSettings;
import melrotra.item.type.ItemType;
import melrotra.item.type.MatrixType;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.matrix.IRMatrix;

import org.junit.Test;

/** A project of the local machine: kept in its file, and changed by item with the listeners told */
public class LocalProjectTest {
	private static final NameAndPackage VALUES = NameAndPackage.fromText("data.values");

	@Test
	public void testSavedProjectOpensWithTheSameContent() throws Exception {
		File file = new File(Files.createTempDirectory("melrotra").toFile(), "p.xml");
		LocalMachine machine = new LocalMachine(new Machine(new LocalMachineSettings()));
		IRProject project = machine.newProject(new FileProjectLocation(file));
		// setComment is called on the matrix that addMatrix returns, so the comment has to reach
		// the saved file through that object.
		project.addMatrix(VALUES, MatrixType.NUMERIC, new Object[] { new double[] { 1, 2 } }).setComment("two values");
		ProjectSettings settings = new ProjectSettings();
		settings.setDebug(true);
		project.setSettings(settings);
		project.save();

		IRProject reopened = machine.openProject(new FileProjectLocation(file));
		IRMatrix matrix = reopened.getMatrix(VALUES);
		// buildData gives the first column as a double array; the delta 0 asks for exactly the
		// saved values.
		assertArrayEquals(new double[] { 1, 2 }, (double[]) matrix.buildData().getValuesAsObjArr()[0], 0);
		assertEquals("two values", matrix.getComment());
		assertTrue(reopened.getSettings().isDebug());
	}

	@Test
	public void testChangesAreToldAndRefusalsGiveTheReason() throws Exception {
		LocalMachine machine = new LocalMachine(new Machine(new LocalMachineSettings()));
		IRProject project = machine.newProject(new FileProjectLocation(new File(Files.createTempDirectory("melrotra").toFile(), "p.xml")));
		final List<String> events = new ArrayList<String>();
		project.addListener(new IProjectListener() {
			public void projectChanged(ProjectEvent event) {
				events.add(event.getOperationType() + " " + event.getNamePackage());
			}
		});
		project.addMatrix(VALUES, MatrixType.NUMERIC, new Object[] { new double[] { 1 } });
		project.addMatrix(NameAndPackage.fromText("data.other"), MatrixType.NUMERIC, new Object[] { new double[] { 2 } });
		try {
			// data.other already exists, so the rename is refused and adds no event.
			project.rename(ItemType.MATRIX, VALUES, NameAndPackage.fromText("data.other"));
			fail("a name already taken was accepted");
		} catch (ProjectException e) {
			assertTrue(e.getMessage().contains("already exists"));
		}
		// Moving to the package moved keeps the name values, so the matrix becomes moved.values,
		// and the event log shows this as a RENAME.
		project.move(ItemType.MATRIX, new NameAndPackage[] { VALUES }, "moved");
		NameAndPackage moved = NameAndPackage.fromText("moved.values");
		// The presentation depends on the moved matrix, which blocks its removal below.
		project.addPresentation(NameAndPackage.fromText("show"), new NameAndPackage[] { moved });
		try {
			project.remove(ItemType.MATRIX, moved);
			fail("a matrix used by a presentation was removed");
		} catch (ProjectCheckException e) {
			// The message names the presentation that blocks the removal.
			assertTrue(e.getMessage().contains("show"));
		}
		// Removing the presentation first lifts the dependency, so the matrix removal that follows
		// succeeds.
		project.remove(ItemType.PRESENTATION, NameAndPackage.fromText("show"));
		project.remove(ItemType.MATRIX, moved);
		// The refused rename and the refused removal leave no trace; the move is logged once,
		// under the new name.
		assertEquals("[ADD data.values, ADD data.other, RENAME moved.values, ADD show, DELETE show, DELETE moved.values]", events.toString());
	}
}
