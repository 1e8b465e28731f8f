package melrotra.gui.windows;

import melrotra.item.NameAndPackage;
import melrotra.item.type.ItemType;
import melrotra.item.type.WindowType;

/**
 * Builds the ids under which the positions of the item windows are kept
 */
public class WinPosIdMaker {

	/** The id shared by the windows of the kind for all the items of the type */
	public static String makeDefaultIdForItem(WindowType windowType, ItemType itemType) {
		return windowType + "!" + itemType;
	}

	/** The id of the window of one item of a machine */
	public static String makeSpecificIdForMachineItem(String machineId, NameAndPackage namePackage) {
		return machineId + "!" + namePackage;
	}

	/** The id of the window of one item of a project */
	public static String makeSpecificIdForProjectItem(String projectId, NameAndPackage namePackage) {
		return projectId + "!" + namePackage;
	}
}
