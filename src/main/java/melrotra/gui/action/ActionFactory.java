package melrotra.gui.action;

import melrotra.gui.LocalMachineGUI;
import melrotra.gui.project.ProjectGUI;
import melrotra.item.type.ItemType;

/**
 * Gives the action on the items of a type
 */
public class ActionFactory {

	/** The action for the items of the type, null if there is none */
	public static IAction buildAction(ItemType type, ProjectGUI projectGUI) {
		switch (type) {
		case MATRIX:
			return new MatrixAction(projectGUI);
		case CHART:
			return new ChartAction(projectGUI);
		case PRESENTATION:
			return new PresentationAction(projectGUI);
		case TIMER:
			return new TimerAction(projectGUI);
		case FUNCTION:
			return new FunctionAction(projectGUI);
		case TEMPLATE:
			// only the local machine edits its templates
			return projectGUI.getMachineGUI() instanceof LocalMachineGUI ? new TemplateAction((LocalMachineGUI) projectGUI.getMachineGUI()) : null;
		default:
			return null;
		}
	}
}
