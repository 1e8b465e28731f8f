/*
 * Carries the periods in which a timer must not fire, and sets them in the timer when a timer
 * build is applied.
 */
package melrotra.item.build.timer;

import java.util.ArrayList;
import java.util.List;

import melrotra.item.ExcludedPeriod;
import melrotra.item.Timer;
import melrotra.item.project.Project;

/**
 * The periods in which a timer does not fire
 */
public class ExcludedBuildPart implements ITimerBuildPart {
	private static final long serialVersionUID = 1L;
	private List<ExcludedPeriod> excluded;

	public ExcludedBuildPart(List<ExcludedPeriod> excluded) {
		// The list is copied, so later changes to the caller's list do not reach the build.
		this.excluded = new ArrayList<ExcludedPeriod>(excluded);
	}

	public void applyTo(Timer timer, Project project) {
		// Replaces every period the timer had with this list.
		timer.setExcluded(excluded);
	}
}
