/*
 * Exposes a timer: its fixed rate flag, delay, initial delay and excluded periods come straight
 * from the timer, and the functions it schedules come as remote function handlers from the local
 * project.
 */
package melrotra.remote.obj.timer;

import java.util.List;

import melrotra.client.LocalProject;
import melrotra.item.ExcludedPeriod;
import melrotra.item.FunctionHandler;
import melrotra.item.Timer;
import melrotra.remote.obj.RemoteItem;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.timer.IRTimer;

/**
 * Gives the GUI access to a timer of a project
 */
public class RemoteTimer extends RemoteItem implements IRTimer {
	private LocalProject localProject;

	public RemoteTimer(Timer timer, LocalProject localProject) {
		super(timer, localProject.getProject());
		this.localProject = localProject;
	}

	private Timer getTimer() {
		return (Timer) getItem();
	}

	public boolean isFixedRate() {
		return getTimer().isFixedRate();
	}

	public long getDelay() {
		return getTimer().getDelay();
	}

	public long getInitialDelay() {
		return getTimer().getInitialDelay();
	}

	public IRFunctionHandler[] getScheduled() {
		List<FunctionHandler> functions = getTimer().getFunctions();
		// One entry is made for each scheduled function, in the timer's order. The cast relies on
		// the local project turning a FunctionHandler into an IRFunctionHandler.
		IRFunctionHandler[] result = new IRFunctionHandler[functions.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = (IRFunctionHandler) localProject.toRemote(functions.get(i));
		}
		return result;
	}

	public List<ExcludedPeriod> getExcluded() {
		return getTimer().getExcluded();
	}
}
