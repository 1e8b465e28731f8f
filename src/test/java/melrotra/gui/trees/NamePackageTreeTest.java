package melrotra.gui.trees;

import java.util.Arrays;

import melrotra.gui.util.test.MockForGUI;
import melrotra.item.NameAndPackage;
import melrotra.item.matrix.Matrix;
import melrotra.item.project.Project;
import melrotra.item.type.ItemType;
import melrotra.item.type.MatrixType;
import melrotra.test.MockObjects;
import melrotra.test.MockRemoteObjects;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Assert;
import org.junit.Test;

/** The tree of the items of a project, kept in step with its model */
public class NamePackageTreeTest {

	/** An item with no package stands at the root, where it is found and removed */
	@Test
	public void testItemWithoutPackage() throws Exception {
		Display display = Display.getCurrent() != null ? Display.getCurrent() : new Display();
		Project project = MockObjects.getMockProject();
		MockObjects.getMockNumericVector(project, "m.values", 1);
		NameAndPackage loose = new NameAndPackage("loose", "");
		project.addItem(new Matrix(loose, MatrixType.NUMERIC, new Object[] { new double[] { 2 } }));
		ListTreeModel model = new ListTreeModel(Arrays.asList(MockRemoteObjects.getMockLocalProject(project).getItems(ItemType.MATRIX)));
		Shell shell = new Shell(display);
		try {
			NamePackageTree tree = new NamePackageTree(shell, model, "Matrices", null, null,
					MockForGUI.getMockDialogSettings().getImagePool(), false, false);
			tree.selectItem(loose);
			Assert.assertEquals(loose, tree.getSelectedItem().getNamePackage());
			model.remove(loose);
			while (display.readAndDispatch()) {
				// the tree follows the model on the UI thread
			}
			Assert.assertNull(tree.getSelectedItem());
		} finally {
			shell.dispose();
		}
	}
}
