package melrotra.item.project;

import java.io.Serializable;

/**
 * Where a project is kept
 */
public interface IProjectLocation extends Serializable {

	/** The location as URL, e.g. file:/home/me/project.xml */
	public String asURL();
}
