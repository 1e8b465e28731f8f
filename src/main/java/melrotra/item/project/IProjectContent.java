/*
 * Looks up a project's presentations, functions, timers and matrices by name and package, and
 * gives the runtime settings its functions run with.
 */
package melrotra.item.project;

import melrotra.item.FunctionHandler;
import melrotra.item.Item;
import melrotra.item.NameAndPackage;
import melrotra.item.Presentation;
import melrotra.item.Timer;
import melrotra.item.matrix.Matrix;
import melrotra.item.settings.RuntimeSettings;
import melrotra.item.type.ItemType;

/**
 * The items of a project, found by name, and the settings its functions run with
 */
public interface IProjectContent {
	public Presentation getPresentation(NameAndPackage name) throws ProjectException;

	public FunctionHandler getFunction(NameAndPackage name) throws ProjectException;

	public Timer getTimer(NameAndPackage name) throws ProjectException;

	public Matrix getMatrix(NameAndPackage name) throws ProjectException;

	/**
	 * Each lookup declares ProjectException; Project.getItem throws it when no item of that type
	 * has the given name.
	 */
	public Item getItem(ItemType type, NameAndPackage name) throws ProjectException;

	public RuntimeSettings getRuntimeSettings();
}
