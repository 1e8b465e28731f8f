package melrotra.client.settings;

import melrotra.item.settings.MachineSettings;

/**
 * Settings of the local machine
 */
public class LocalMachineSettings extends MachineSettings {
	private static final long serialVersionUID = 1L;
	private boolean saveTemplatesInSys;

	/** True if the templates of the "sys" package may be changed */
	public boolean canSaveTemplatesInSys() {
		return saveTemplatesInSys;
	}

	public void setSaveTemplatesInSys(boolean saveTemplatesInSys) {
		this.saveTemplatesInSys = saveTemplatesInSys;
	}
}
