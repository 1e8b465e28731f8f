package melrotra.gui.info.expression;

import java.rmi.RemoteException;

import melrotra.gui.MelrotraIconModel;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.item.InfoGathererException;
import melrotra.remote.ri.IRInfoGatherer;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.util.RemoteItemHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TreeAdapter;
import org.eclipse.swt.events.TreeEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Shows how a matrix is calculated, as a tree: under a matrix the functions that calculate it,
 * under a function the matrices it reads, and so on. A matrix no function calculates is a leaf.
 * The branches are read when they are opened; a double click selects the item in the project tree.
 */
public class MatrixExpressionExplorer {
	private ProjectGUI projectGUI;
	private IRInfoGatherer infoGatherer;
	private MelrotraIconModel iconModel;
	private Tree tree;

	public MatrixExpressionExplorer(Composite parent, IRMatrix matrix, ProjectGUI projectGUI) throws RemoteException, InfoGathererException {
		this.projectGUI = projectGUI;
		this.infoGatherer = projectGUI.getProject().getInfoGatherer();
		this.iconModel = new MelrotraIconModel(projectGUI.getMainGUI().getImagePool());
		tree = new Tree(parent, SWT.SINGLE);
		tree.addTreeListener(new TreeAdapter() {
			@Override
			public void treeExpanded(TreeEvent e) {
				TreeItem item = (TreeItem) e.item;
				try {
					addChildrenIfNotRead(item);
				} catch (RemoteException ex) {
					MessageBoxAndLog.show(tree.getShell(), "Expression explorer", "Reading the items used by " + RemoteItemHelp.getNamePackage((IRItem) item.getData()) + " got", ex);
				} catch (InfoGathererException ex) {
					MessageBoxAndLog.show(tree.getShell(), "Expression explorer", "Reading the items used by " + RemoteItemHelp.getNamePackage((IRItem) item.getData()) + " got", ex);
				}
			}
		});
		tree.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				IRItem item = (IRItem) e.item.getData();
				try {
					MatrixExpressionExplorer.this.projectGUI.selectItemInTree(item.getItemType(), item.getNamePackage());
				} catch (RemoteException ex) {
					MessageBoxAndLog.show(tree.getShell(), "Expression explorer", "Selecting the item in the project tree got", ex);
				}
			}
		});
		TreeItem root = new TreeItem(tree, SWT.NONE);
		setItem(root, matrix);
		addChildrenIfNotRead(root);
		root.setExpanded(true);
	}

	/** Shows the item in the node; the node gets a placeholder child so that it can be opened */
	private void setItem(TreeItem node, IRItem item) throws RemoteException {
		node.setData(item);
		node.setText(item.getNamePackage().toString());
		node.setImage(iconModel.getItemIcon(item));
		new TreeItem(node, SWT.NONE);
	}

	/** Replaces the placeholder child by the items the node's item is calculated from */
	private void addChildrenIfNotRead(TreeItem node) throws RemoteException, InfoGathererException {
		TreeItem[] children = node.getItems();
		if (children.length != 1 || children[0].getData() != null) return;
		children[0].dispose();
		IRItem item = (IRItem) node.getData();
		IRItem[] sources;
		if (item instanceof IRMatrix) {
			sources = infoGatherer.gatherFunctionsUsingMatrixAsOutput(new IRMatrix[] { (IRMatrix) item });
		} else {
			sources = infoGatherer.gatherMatricesUsedByFunction((IRFunctionHandler) item);
		}
		for (IRItem source : sources) {
			setItem(new TreeItem(node, SWT.NONE), source);
		}
	}
}
