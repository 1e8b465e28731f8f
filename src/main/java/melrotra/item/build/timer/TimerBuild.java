package melrotra.item.build.timer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import melrotra.item.NameAndPackage;
import melrotra.item.Timer;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectCheckException;
import melrotra.item.project.ProjectException;

/**
 * The description of a timer, made by the timer editor and sent to the project to add or update
 * the timer
 */
public class TimerBuild implements Serializable {
	private static final long serialVersionUID = 1L;
	private NameAndPackage namePackage;
	private long initialDelay;
	private long delay;
	private boolean fixedRate;
	private List<ITimerBuildPart> parts = new ArrayList<ITimerBuildPart>();

	/**
	 * @param initialDelay seconds before the first firing
	 * @param delay seconds between the firings
	 */
	public TimerBuild(NameAndPackage namePackage, long initialDelay, long delay, boolean fixedRate) {
		this.namePackage = namePackage;
		this.initialDelay = initialDelay;
		this.delay = delay;
		this.fixedRate = fixedRate;
	}

	public void add(ITimerBuildPart part) {
		parts.add(part);
	}

	public NameAndPackage getNamePackage() {
		return namePackage;
	}

	/** A new timer of the project made from the build */
	public Timer buildTimer(Project project) throws ProjectException, ProjectCheckException {
		Timer timer = new Timer(namePackage);
		applyTo(timer, project);
		return timer;
	}

	/** Sets the schedule and the parts in the timer; refused if the timer would fire nothing */
	public void applyTo(Timer timer, Project project) throws ProjectException, ProjectCheckException {
		if (delay < 1 || initialDelay < 0) {
			throw new ProjectCheckException("The period of the timer " + namePackage + " must be at least one second, its initial delay not negative");
		}
		timer.setSchedule(initialDelay, delay, fixedRate);
		for (ITimerBuildPart part : parts) {
			part.applyTo(timer, project);
		}
		if (timer.getFunctions().isEmpty()) {
			throw new ProjectCheckException("The timer " + namePackage + " has no function to fire: choose at least one");
		}
	}
}
