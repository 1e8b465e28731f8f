package melrotra.gui.help;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import melrotra.gui.util.IImagePool;
import melrotra.gui.util.SWTBrowser;
import melrotra.gui.windows.WinPosRepository;
import melrotra.gui.windows.WinPosSWT;
import melrotra.util.RetrieveOs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

/** Map that contains the html help file by window class */
public class HelpMap {
	private static Logger log = Logger.getLogger("HelpMap");

	/** Map, by window class, of the html help files */
	private Map<Class<?>, String> mapHelpFileByWindowClass = new HashMap<Class<?>, String>();

	private String appDir;
	private String helpIndexDir;

	/** Constructor */
	public HelpMap(String appDir, String helpIndexDir) {
		this.appDir = appDir;
		this.helpIndexDir = helpIndexDir;
	}

	/** Opens a window with the browser and the help */
	public void openHelpFor(Class<?> classToTest, Shell shell, IImagePool imagePool, WinPosRepository winPosRepository) throws HelpException {
		// A class with no mapped file fails here, before any window is created.
		String filename = retrieveFileNameForClass(classToTest);
		try {
			openFileWithBrowser(filename, shell, imagePool, winPosRepository);
		} catch (IOException e) {
			throw new HelpException("Opening the " + filename + " help file found for window " + classToTest + " got", e);
		}
	}

	/** Finds the filename by looking into the mapHelpFileByWindowClass of this class for the clazz provided or the superclasses or the enclosing class if one of them matches */
	public String retrieveFileNameForClass(Class<?> clazz) throws HelpException {
		// For example, for Outer.Inner, Outer is looked up first, then Outer's superclasses up to
		// Object. The first mapped class wins.
		Class<?> initialClass = clazz;
		log.fine("Finding help for window " + clazz);
		// Only member classes are unwrapped, and nested ones unwrap to the outermost class.
		// Anonymous and local classes go straight to their superclasses.
		while (clazz.isMemberClass()) {
			clazz = clazz.getEnclosingClass();
		}
		log.fine("After the member class check, finding help for " + clazz);
		String fileName = mapHelpFileByWindowClass.get(clazz);
		while (fileName == null) {
			clazz = clazz.getSuperclass();
			log.fine("After supeclass check, finding help for " + clazz);
			// Going past Object, or starting from an interface, means no mapping exists.
			if (clazz == null) {
				throw new HelpException("No help file found for window " + initialClass);
			}
			fileName = mapHelpFileByWindowClass.get(clazz);
		}
		log.fine("Found filename for window " + clazz + ": " + fileName);
		return fileName;
	}


	/** Opens the filenameWithoutAppDir provided in a browser localized and at a position and size defined by the id of the windows positions xml element */
	public void openFileWithBrowser(String filenameWithoutAppDir, Shell shell, IImagePool imagePool, WinPosRepository winPosRepository) throws MalformedURLException, IOException {
		String filename = filenameWithoutAppDir;

		// change the filename to the url of the file if it exists in the app dir
		File file = new File(appDir + "/" + filename);
		// If the file exists under appDir, it is passed as a file URL. Otherwise the name is
		// passed to the browser as given.
		if (file.exists()) {
			filename = file.toURI().toURL().toExternalForm();
			log.fine("The file existed. Filename modified to: " + filename);
		} else {
			log.warning("The file " + filename + " did not exist");
		}

		log.fine("Operating system: " + RetrieveOs.getOsText());

		// build a window and setup its size from the disk, and open it
		Shell helpShell = WinPosSWT.buildShellFromDefaultId(shell, SWT.SHELL_TRIM, "Help " + filename, "help", winPosRepository);
		SWTBrowser.show(helpShell, filename, imagePool);
		helpShell.open();
	}

	/** Adds the HTML file name in the directory of html help files for the class provided */
	public void addHelpFor(Class<?> clazz, String htmlFileName) {
		// A later call for the same class replaces the earlier file name.
		mapHelpFileByWindowClass.put(clazz, htmlFileName);
	}

	/** Gets the classes that are included in the help map */
	public Collection<Class<?>> getClasses() {
		// This is a read-only view of the keys that still reflects later addHelpFor calls.
		return Collections.unmodifiableCollection(this.mapHelpFileByWindowClass.keySet());
	}

	/** Returns the directory where the help index is */
	public String getHelpIndexDir() {
		return helpIndexDir;
	}
}
