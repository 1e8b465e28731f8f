package melrotra.gui.util;

import java.io.IOException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Shell;

/**
 * Fills a shell with a browser showing a page
 */
public class SWTBrowser {

	/**
	 * Fills the shell with a browser that shows the url or file. The caller opens the shell.
	 * @throws IOException when no browser can be created on this machine
	 */
	public static void show(Shell shell, String url, IImagePool imagePool) throws IOException {
		shell.setLayout(new FillLayout());
		shell.setImage(imagePool.getImage("help"));
		Browser browser;
		try {
			browser = new Browser(shell, SWT.NONE);
		} catch (SWTError e) {
			shell.dispose();
			throw new IOException("No browser could be created to show " + url, e);
		}
		browser.setUrl(url);
	}
}
