package melrotra.item.build.timer;

import java.io.Serializable;

import melrotra.item.Timer;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectException;

/**
 * A part of the description of a timer, e.g. the functions it fires
 */
public interface ITimerBuildPart extends Serializable {

	/** Sets the part in the timer; the items it names are taken from the project */
	public void applyTo(Timer timer, Project project) throws ProjectException;
}
