package melrotra.remote.ri.function;

/**
 * A function of a project
 */
public interface IRFunctionHandler extends IRFunctionHandlerRead {
}
