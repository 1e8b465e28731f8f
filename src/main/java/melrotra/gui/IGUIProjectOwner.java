package melrotra.gui;

import melrotra.gui.util.DialogSettings;

/**
 * A window part that belongs to a project and gives the settings for the dialogs it opens
 */
public interface IGUIProjectOwner {
	public DialogSettings getDialogSettings();
}
