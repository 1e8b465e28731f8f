/*
 * A minimal project content that holds only matrices, keyed by name and package, for scripts run
 * from the editor. Presentation, function and timer lookups always return null, and getItem
 * answers only for the matrix type. Runtime settings are built once from default project and
 * machine settings, and the same object is returned on every call.
 */
package melrotra.gui.editor.script;

import java.util.Map;
import java.util.TreeMap;

import melrotra.item.FunctionHandler;
import melrotra.item.Item;
import melrotra.item.NameAndPackage;
import melrotra.item.Presentation;
import melrotra.item.Timer;
import melrotra.item.matrix.Matrix;
import melrotra.item.project.IProjectContent;
import melrotra.item.project.ProjectException;
import melrotra.item.settings.MachineSettings;
import melrotra.item.settings.ProjectSettings;
import melrotra.item.settings.RuntimeSettings;
import melrotra.item.type.ItemType;

/**
 * Is an empty project that contains only matrices
 * 
 */
public class ScriptProject implements IProjectContent {
	/**
	 * A TreeMap with no comparator, so NameAndPackage keys are ordered by their own compareTo.
	 * Looking up a missing name gives null.
	 */
	private Map<NameAndPackage, Matrix> mapMatrixByName = new TreeMap<NameAndPackage, Matrix>();
	private RuntimeSettings settings;
	{
		settings = new RuntimeSettings(new ProjectSettings(), new MachineSettings());
	}

	public Presentation getPresentation(NameAndPackage name)
			throws ProjectException {
		return null;
	}

	public FunctionHandler getFunction(NameAndPackage name)
			throws ProjectException {
		return null;
	}

	public Timer getTimer(NameAndPackage name) throws ProjectException {
		return null;
	}

	public Matrix getMatrix(NameAndPackage name) throws ProjectException {
		return mapMatrixByName.get(name);
	}

	public RuntimeSettings getRuntimeSettings() {
		return settings;
	}

	public Item getItem(ItemType type, NameAndPackage name)
			throws ProjectException {
		if (type == ItemType.MATRIX) {
			return getMatrix(name);
		}
		return null;
	}

	/**
	 * A matrix with the same name and package replaces the earlier one. Removing a name that is
	 * not present does nothing.
	 */
	public void addMatrix(Matrix matrix) {
		mapMatrixByName.put(matrix.getNamePackage(), matrix);
	}

	public void removeMatrix(NameAndPackage namePackage) {
		mapMatrixByName.remove(namePackage);
	}

}
