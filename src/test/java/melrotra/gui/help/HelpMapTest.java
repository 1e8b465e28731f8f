package melrotra.gui.help;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import melrotra.file.FileLoader;
import melrotra.file.config.ConfigPathException;
import melrotra.gui.AboutDialog;
import melrotra.gui.export.ExportFormatDialog;
import melrotra.gui.file.xml.HelpXML;
import melrotra.gui.util.ExceptionDialog;
import melrotra.gui.util.OKCancelDialog;
import melrotra.gui.util.OKDialog;
import melrotra.gui.util.settings.SettingsDialog;
import melrotra.test.MockObjects;
import melrotra.util.SubclassesInPackage;
import melrotra.util.XMLException;

import org.eclipse.swt.widgets.Dialog;
import org.junit.Before;
import org.junit.Test;

/** Test of the init of the help config */
public class HelpMapTest {
	private HelpMap helpMap;

	@Before
	public void startup() throws IOException, ConfigPathException, XMLException {
		// The help map is read from the mock config directories with . as the app directory.
		// Lookups here never need the help files to exist.
		this.helpMap = HelpXML.fromXML(".", FileLoader.loadFile(MockObjects.getMockConfigDirectories().getPathOf("help")));
	}

	/** Checks that a help file is found for every class of the help map */
	@Test
	public void testRetrieveFileNameForClass() throws HelpException {
		for (Class<?> clazz : helpMap.getClasses()) {
			helpMap.retrieveFileNameForClass(clazz);
		}
	}

	/** Checks that all windows inheriting from a org.eclipse.swt.widgets.Dialog, and defined in the application have a help file */
	@Test
	public void textCheckWindowsForHelp() throws ClassNotFoundException, HelpException {
		String packageName = "melrotra";
		// The built jar is resolved relative to the working directory, so it must exist before
		// this test runs.
		URI[] classPath = new URI[] { new File("bin/melrotra_gui.jar").toURI() };

		String[] classes = SubclassesInPackage.find(packageName, Dialog.class, classPath);

		// Only these dialogs may lack a help mapping. Any other Dialog subclass without one fails
		// the test with HelpException.
		Set<Class<?>> windowsWhichShouldNotHaveHelp = new HashSet<Class<?>>(Arrays.asList(AboutDialog.class, ExportFormatDialog.class, ExceptionDialog.class, OKCancelDialog.class, OKDialog.class,
				SettingsDialog.class));

		for (String className : classes) {
			Class<?> clazz = Class.forName(className);
			if (!windowsWhichShouldNotHaveHelp.contains(clazz)) {
				helpMap.retrieveFileNameForClass(clazz);
			}
		}
	}
}
