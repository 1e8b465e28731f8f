package melrotra.test;

import melrotra.client.LocalMachine;
import melrotra.client.LocalProject;
import melrotra.item.project.Project;

/**
 * Remote objects for tests, served in process as on the local machine
 */
public class MockRemoteObjects {

	/** The project as the GUI sees it on the local machine */
	public static LocalProject getMockLocalProject(Project project) {
		return new LocalProject(project, new LocalMachine(project.getMachine()));
	}
}
