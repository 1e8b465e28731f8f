package melrotra.gui.util.dynamicmenu;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import melrotra.gui.util.IImagePool;
import melrotra.gui.util.SWTUtils;
import melrotra.util.SubclassesInPackage;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;

/**
 * Builds menu entries from the classes of a package
 */
public class DynamicMenuHelper {

	/**
	 * Adds to the menu one entry per class of the package implementing iface (a subtype of
	 * IDynamicMenu), in the order of their texts. The package is looked for where iface was loaded
	 * from (class directory or jar).
	 */
	public static void addMenuItems(Menu menu, String packageName, Class<?> iface, final IDynamicMenuListener listener, IImagePool imagePool) throws DynamicMenuException {
		List<IDynamicMenu> entries = new ArrayList<IDynamicMenu>();
		try {
			URI location = iface.getProtectionDomain().getCodeSource().getLocation().toURI();
			for (String className : SubclassesInPackage.find(packageName, iface, new URI[] { location })) {
				entries.add((IDynamicMenu) Class.forName(className).getDeclaredConstructor().newInstance());
			}
		} catch (Exception e) {
			throw new DynamicMenuException("Finding the menu entries of the package " + packageName + " got", e);
		}
		Collections.sort(entries, new Comparator<IDynamicMenu>() {
			public int compare(IDynamicMenu entry1, IDynamicMenu entry2) {
				return entry1.getMenuText().compareTo(entry2.getMenuText());
			}
		});
		for (final IDynamicMenu entry : entries) {
			SWTUtils.addPushMenu(menu, entry.getMenuText(), imagePool.getImage(entry.getImageName()), true, new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					listener.menuSelected(entry);
				}
			});
		}
	}
}
