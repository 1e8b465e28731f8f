package melrotra.gui.export.menu;

import melrotra.gui.export.IMatrixForExport;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.dynamicmenu.IDynamicMenu;
import melrotra.item.NameAndPackage;
import melrotra.item.matrix.format.IMatrixFormat;

import org.eclipse.swt.widgets.Shell;

/**
 * A way to export a matrix; each class of this package implementing it is an entry of the
 * viewers' Export menu
 */
public interface IExport extends IDynamicMenu {

	/** Asks where to and writes the matrix, its values written with the format */
	void startExport(Shell shell, IMatrixForExport matrix, NameAndPackage namePackage, IMatrixFormat format, DialogSettings settings);
}
