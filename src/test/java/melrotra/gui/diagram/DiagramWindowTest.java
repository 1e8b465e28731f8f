package melrotra.gui.diagram;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import melrotra.gui.MachineGUI;
import melrotra.gui.MainGUI;
import melrotra.item.NameAndPackage;
import melrotra.item.project.FileProjectLocation;
import melrotra.item.type.MatrixType;
import melrotra.remote.ri.IRProject;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/** Project > Diagram draws a box for each item of the project */
public class DiagramWindowTest {

	@Test
	public void testBoxesKeepTheirBorders() throws Exception {
		String home = System.getProperty("user.home");
		File dir = Files.createTempDirectory("melrotra").toFile();
		System.setProperty("user.home", dir.getPath());
		Display display = Display.getCurrent() != null ? Display.getCurrent() : new Display();
		MainGUI gui = new MainGUI("app", display);
		try {
			MachineGUI local = gui.getCurrentMachineTab();
			IRProject project = local.getMachine().newProject(new FileProjectLocation(new File(dir, "p.xml")));
			project.addMatrix(NameAndPackage.fromText("m.values"), MatrixType.NUMERIC, new Object[] { new double[] { 1 } });
			local.addProjectTab(project);
			local.showDiagram();
			Canvas canvas = null;
			for (Shell shell : gui.getShell().getShells()) {
				canvas = canvas == null ? findCanvas(shell) : canvas;
			}
			// The canvas paints on the image as it paints on the screen
			Image image = new Image(display, 200, 100);
			Event paint = new Event();
			paint.gc = new GC(image);
			canvas.notifyListeners(SWT.Paint, paint);
			paint.gc.dispose();
			ImageData data = image.getImageData();
			image.dispose();
			// The only box is at (20, 20), 150x50, with a black border around a white fill
			assertEquals(new RGB(0, 0, 0), data.palette.getRGB(data.getPixel(20, 40)));
			assertEquals(new RGB(0, 0, 0), data.palette.getRGB(data.getPixel(90, 20)));
			assertEquals(new RGB(255, 255, 255), data.palette.getRGB(data.getPixel(90, 60)));
		} finally {
			gui.getShell().dispose();
			System.setProperty("user.home", home);
		}
	}

	private static Canvas findCanvas(Control control) {
		// A shell is a Canvas too: only the plain canvas the diagram paints on is wanted
		if (control.getClass() == Canvas.class) {
			return (Canvas) control;
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				Canvas canvas = findCanvas(child);
				if (canvas != null) {
					return canvas;
				}
			}
		}
		return null;
	}
}
