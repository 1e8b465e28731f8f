/*
 * Kind of a location row: a regular file is JAR, a directory is DIRECTORY.
 */
package melrotra.gui.location.configuration;

public enum LocationType {

	JAR, DIRECTORY;

}
