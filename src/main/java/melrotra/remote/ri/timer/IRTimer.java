package melrotra.remote.ri.timer;

import melrotra.remote.ri.IRProjectItem;

/**
 * A timer of a project
 */
public interface IRTimer extends IRProjectItem {
}
