/*
 * Carries the names of the functions a timer fires, and resolves them against the project only
 * when applied. The build can therefore be made and sent before the functions are looked up.
 */
package melrotra.item.build.timer;

import java.util.ArrayList;
import java.util.List;

import melrotra.item.FunctionHandler;
import melrotra.item.NameAndPackage;
import melrotra.item.Timer;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectException;
import melrotra.item.type.ItemType;

/**
 * The functions a timer fires, in their order
 */
public class ScheduledBuildPart implements ITimerBuildPart {
	private static final long serialVersionUID = 1L;
	private List<NameAndPackage> functionsToFire;

	public ScheduledBuildPart(List<NameAndPackage> functionsToFire) {
		// The list is copied, so later changes to the caller's list do not alter the build.
		this.functionsToFire = new ArrayList<NameAndPackage>(functionsToFire);
	}

	/** Refused if one of the functions is not in the project */
	public void applyTo(Timer timer, Project project) throws ProjectException {
		List<FunctionHandler> functions = new ArrayList<FunctionHandler>();
		for (NameAndPackage namePackage : functionsToFire) {
			// Each name is looked up as a function item, keeping the given order and any repeats.
			functions.add((FunctionHandler) project.getItem(ItemType.FUNCTION, namePackage));
		}
		// This runs only after every lookup succeeded, so a failing name leaves the timer's
		// functions as they were.
		timer.setFunctions(functions);
	}
}
