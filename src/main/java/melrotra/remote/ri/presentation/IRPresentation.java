package melrotra.remote.ri.presentation;

import melrotra.remote.ri.IRProjectItem;

/**
 * A presentation of a project
 */
public interface IRPresentation extends IRProjectItem {
}
