package melrotra.gui.util;

/**
 * Told of an exception a widget could not handle itself
 */
public interface IExceptionListener {
	void exceptionThrown(Exception e);
}
