package melrotra.gui.help;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.regex.Pattern;

import melrotra.gui.select.ListDialogHandler;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.InputDialogHandler;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.MessageBoxHandler;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

/**
 * Searches the help: asks for the words, lists the pages found, best first, and opens the chosen
 * one in the help window.
 */
public class HelpSearchHandler {
	/** At least one character that is not a space */
	private static final Pattern NOT_EMPTY = Pattern.compile(".*\\S.*");

	private HelpMap helpMap;
	private DialogSettings settings;
	private HelpSearch helpSearch;
	private boolean loaded;

	public HelpSearchHandler(HelpMap helpMap, DialogSettings settings) {
		this.helpMap = helpMap;
		this.settings = settings;
		this.helpSearch = new HelpSearch(helpMap.getHelpIndexDir());
	}

	/** Asks the query and opens the help page the user chooses among the pages found */
	public void search(Shell shell) {
		String query = InputDialogHandler.input(shell, "Search Help", "Words:", "Search the help pages.\nEnter one or more words.", NOT_EMPTY, settings);
		if (query == null) {
			return;
		}
		try {
			// The index is opened at the first search and kept for the next ones
			if (!loaded) {
				helpSearch.loadIndices();
				loaded = true;
			}
			List<HelpSearch.Page> pages = helpSearch.search(query);
			if (pages.isEmpty()) {
				MessageBoxHandler.show(shell, SWT.ICON_INFORMATION | SWT.OK, "Search Help", "No help page found for " + query);
				return;
			}
			String[] titles = new String[pages.size()];
			for (int i = 0; i < titles.length; i++) {
				String title = pages.get(i).getTitle();
				titles[i] = title != null ? title : pages.get(i).getUrl();
			}
			String chosen = ListDialogHandler.show(shell, "Search Help", "Help pages found for " + query + ", best first.\nDouble-click on a page or press OK to open it.", settings, titles);
			if (chosen == null) {
				return;
			}
			for (int i = 0; i < titles.length; i++) {
				if (titles[i].equals(chosen)) {
					helpMap.openFileWithBrowser(pathInAppDir(pages.get(i)), shell, settings.getImagePool(), settings.getWinPosRepository());
					return;
				}
			}
		} catch (HelpSearchException e) {
			MessageBoxAndLog.show(shell, "Search Help", "Searching the help for " + query + " got", e);
		} catch (IOException e) {
			MessageBoxAndLog.show(shell, "Search Help", "Opening the help page found for " + query + " got", e);
		}
	}

	/**
	 * The index keeps the paths of the pages relative to the application directory (e.g.
	 * help/matrixviewer.html), and HelpSearch makes them urls under the working directory. This
	 * takes the relative path back, for the help map to find it under the application directory.
	 */
	private static String pathInAppDir(HelpSearch.Page page) throws IOException {
		try {
			return new File("").getAbsoluteFile().toURI().relativize(new URI(page.getUrl())).getPath();
		} catch (URISyntaxException e) {
			throw new IOException("The url " + page.getUrl() + " of the help page is not valid", e);
		}
	}
}
