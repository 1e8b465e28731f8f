package melrotra.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Text forms of exceptions */
public class ExceptionUtil {

	/** Returns the messages of the exception and of its causes on one line */
	public static String flatException(Throwable exception) {
		StringBuilder builder = new StringBuilder();
		for (Throwable t = exception; t != null; t = t.getCause()) {
			if (builder.length() > 0) builder.append(": ");
			builder.append(t.getMessage() != null ? t.getMessage() : t.getClass().getName());
		}
		return builder.toString();
	}

	/** Returns the full stack trace of the exception, causes included */
	public static String exceptionToText(Throwable exception) {
		StringWriter writer = new StringWriter();
		exception.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
