package melrotra.item.util;

import java.util.List;

import melrotra.item.NameAndPackage;
import melrotra.remote.ri.IRItem;
import melrotra.remote.util.RemoteItemHelp;

/**
 * Helpers for names and packages
 */
public class NamePackageUtils {

	/** Turns an item into the text of its name and package */
	public static class ItemToSimpleText {
		public String toText(IRItem item) {
			return RemoteItemHelp.getNamePackage(item);
		}
	}

	/** The texts of the items joined by the separator */
	public static String buildNamePackageSequence(List<IRItem> items, char separator, ItemToSimpleText converter) {
		StringBuilder text = new StringBuilder();
		for (IRItem item : items) {
			if (text.length() > 0) {
				text.append(separator);
			}
			text.append(converter.toText(item));
		}
		return text.toString();
	}

	/** The parts of the package; none for an empty package */
	public static String[] packageParts(NameAndPackage namePackage) {
		return namePackage.getPackage().isEmpty() ? new String[0] : namePackage.getPackage().split("\\.");
	}
}
