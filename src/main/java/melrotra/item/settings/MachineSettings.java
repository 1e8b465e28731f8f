/*
 * Holds one machine's overrides of the project settings, plus its thread pool size.
 */
package melrotra.item.settings;

import java.io.Serializable;

import melrotra.item.type.TriState;

/**
 * Settings of a machine. A value left UNDEFINED takes the project's setting.
 */
public class MachineSettings implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * UNDEFINED by default, so a new machine follows the project's useThreads and debug until
	 * these are set.
	 */
	private TriState useThreads = TriState.UNDEFINED;
	private TriState debug = TriState.UNDEFINED;
	/**
	 * Starts at 4; the setter stores any int without a check.
	 */
	private int numberOfThreadsInPool = 4;

	public TriState doesUseThreads() {
		return useThreads;
	}

	public void setUseThreads(TriState useThreads) {
		this.useThreads = useThreads;
	}

	public TriState isDebug() {
		return debug;
	}

	public void setDebug(TriState debug) {
		this.debug = debug;
	}

	public int getNumberOfThreadsInPool() {
		return numberOfThreadsInPool;
	}

	public void setNumberOfThreadsInPool(int numberOfThreadsInPool) {
		this.numberOfThreadsInPool = numberOfThreadsInPool;
	}
}
