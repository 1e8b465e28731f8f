package melrotra.gui.util.test;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import melrotra.gui.IMessageView;
import melrotra.gui.help.HelpHelper;
import melrotra.gui.help.HelpMap;
import melrotra.gui.settings.gui.GraphicalSettings;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.IImagePool;
import melrotra.gui.util.ImagePoolFromFile;
import melrotra.gui.windows.WinPosRepository;

import org.eclipse.swt.widgets.Display;

/**
 * GUI objects for tests.
 */
public final class MockForGUI {
	private static final Logger log = Logger.getLogger("MockForGUI");

	private MockForGUI() {
	}

	/**
	 * Dialog settings with images and help read from the "app" directory. The images belong to the
	 * display of the calling thread (or the default display), so call it on the UI thread.
	 */
	public static DialogSettings getMockDialogSettings() {
		Display display = Display.getCurrent() != null ? Display.getCurrent() : Display.getDefault();
		IImagePool imagePool;
		try {
			imagePool = new ImagePoolFromFile("app", display);
		} catch (Exception e) {
			throw new IllegalStateException("Creating the test image pool for the app directory got", e);
		}
		WinPosRepository winPosRepository = new WinPosRepository();
		HelpHelper helpHelper = new HelpHelper(new HelpMap("app", "app/help/index"), imagePool, winPosRepository);
		return new DialogSettings(imagePool, new GraphicalSettings(), winPosRepository, helpHelper);
	}

	/**
	 * A message view that only logs the messages it gets. It is a proxy so that it follows
	 * whatever addMessage overloads IMessageView declares.
	 */
	public static IMessageView getMockMessageView() {
		return (IMessageView) Proxy.newProxyInstance(MockForGUI.class.getClassLoader(),
				new Class<?>[] { IMessageView.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "toString":
						return "MockMessageView";
					case "hashCode":
						return System.identityHashCode(proxy);
					case "equals":
						return proxy == args[0];
					default:
						log.log(Level.INFO, "Message view got " + method.getName()
								+ (args == null ? "()" : Arrays.toString(args)));
						return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
					}
				});
	}
}
