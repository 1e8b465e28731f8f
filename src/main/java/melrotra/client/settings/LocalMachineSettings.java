package melrotra.client.settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import melrotra.item.settings.MachineSettings;
import melrotra.item.type.TriState;

/**
 * Settings of the local machine, kept in a properties file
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

	/** Reads the settings kept in the file; the defaults if it does not exist */
	public static LocalMachineSettings load(File file) throws IOException {
		LocalMachineSettings settings = new LocalMachineSettings();
		if (file.exists()) {
			Properties properties = new Properties();
			InputStream in = new FileInputStream(file);
			try {
				properties.load(in);
			} finally {
				in.close();
			}
			settings.setUseThreads(TriState.valueOf(properties.getProperty("useThreads", "UNDEFINED")));
			settings.setDebug(TriState.valueOf(properties.getProperty("debug", "UNDEFINED")));
			settings.setNumberOfThreadsInPool(Integer.parseInt(properties.getProperty("threads", String.valueOf(settings.getNumberOfThreadsInPool()))));
			settings.setSaveTemplatesInSys(Boolean.parseBoolean(properties.getProperty("saveTemplatesInSys")));
		}
		return settings;
	}

	/** Writes the settings to the file */
	public void save(File file) throws IOException {
		Properties properties = new Properties();
		properties.setProperty("useThreads", doesUseThreads().name());
		properties.setProperty("debug", isDebug().name());
		properties.setProperty("threads", String.valueOf(getNumberOfThreadsInPool()));
		properties.setProperty("saveTemplatesInSys", String.valueOf(saveTemplatesInSys));
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			properties.store(out, "Settings of the local machine");
		} finally {
			out.close();
		}
	}
}
