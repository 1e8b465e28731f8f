package melrotra.remote.obj.presentation;

import melrotra.item.Presentation;
import melrotra.item.project.Project;
import melrotra.remote.obj.RemoteItem;
import melrotra.remote.ri.presentation.IRPresentation;

/**
 * Gives the GUI access to a presentation of a project
 */
public class RemotePresentation extends RemoteItem implements IRPresentation {

	public RemotePresentation(Presentation presentation, Project project) {
		super(presentation, project);
	}
}
