package melrotra.gui.menu;

import melrotra.gui.project.ProjectGUI;
import melrotra.item.type.ItemType;

/**
 * Popup menu of a project's charts tree: new (after choosing the chart type), edit, view and info
 * through the chart action, and the entries shared by all the trees
 */
public class ChartsTreeMenu extends ItemsTreeMenu {

	public ChartsTreeMenu(ProjectGUI projectGUI) {
		super(projectGUI, ItemType.CHART);
	}
}
