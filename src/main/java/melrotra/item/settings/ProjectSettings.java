package melrotra.item.settings;

import java.io.Serializable;

/**
 * Settings of a project, used where the machine settings are UNDEFINED
 */
public class ProjectSettings implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean useThreads;
	private boolean debug;

	public boolean doesUseThreads() {
		return useThreads;
	}

	public void setUseThreads(boolean useThreads) {
		this.useThreads = useThreads;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}
}
