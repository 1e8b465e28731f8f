package melrotra.remote.ri.function;

import melrotra.remote.ri.IRProjectItem;

/**
 * A function of a project, as read by the viewers
 */
public interface IRFunctionHandlerRead extends IRProjectItem {
}
