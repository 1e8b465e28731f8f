package melrotra.item.settings;

import melrotra.item.type.TriState;

/**
 * The settings in force while a project runs: the machine's, or the project's where the machine's are UNDEFINED
 */
public class RuntimeSettings {
	private ProjectSettings projectSettings;
	private MachineSettings machineSettings;

	public RuntimeSettings(ProjectSettings projectSettings, MachineSettings machineSettings) {
		this.projectSettings = projectSettings;
		this.machineSettings = machineSettings;
	}

	public boolean doesUseThreads() {
		return resolve(machineSettings.doesUseThreads(), projectSettings.doesUseThreads());
	}

	public boolean isDebug() {
		return resolve(machineSettings.isDebug(), projectSettings.isDebug());
	}

	public int getNumberOfThreadsInPool() {
		return machineSettings.getNumberOfThreadsInPool();
	}

	private static boolean resolve(TriState machineValue, boolean projectValue) {
		return machineValue == TriState.UNDEFINED ? projectValue : machineValue == TriState.TRUE;
	}
}
