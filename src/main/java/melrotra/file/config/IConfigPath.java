package melrotra.file.config;

/** Gives the path of each configuration file from its key */
public interface IConfigPath {
	/** Returns the path of the configuration file with the given key */
	String getPathOf(String key) throws ConfigPathException;
}
