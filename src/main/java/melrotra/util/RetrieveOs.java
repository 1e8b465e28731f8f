package melrotra.util;

/** Describes the operating system the program runs on */
public class RetrieveOs {

	/** Returns the name, version and architecture of the operating system */
	public static String getOsText() {
		return System.getProperty("os.name") + " " + System.getProperty("os.version") + " ("
				+ System.getProperty("os.arch") + ")";
	}
}
