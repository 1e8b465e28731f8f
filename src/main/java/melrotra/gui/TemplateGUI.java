package melrotra.gui;

import java.util.ArrayList;
import java.util.TreeSet;

import melrotra.TemplateException;
import melrotra.client.LocalMachine;
import melrotra.gui.listener.TemplateGUIMachineListener;
import melrotra.gui.menu.ITreePopupMenu;
import melrotra.gui.menu.TemplatesPopupMenu;
import melrotra.gui.trees.ListTreeModel;
import melrotra.gui.trees.ModelException;
import melrotra.gui.trees.NamePackageTree;
import melrotra.gui.util.SWTUtils;
import melrotra.item.NameAndPackage;
import melrotra.item.template.Template;
import melrotra.remote.ri.IRItem;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * The tree of the templates of the local machine, with its menu. It follows the changes of the
 * machine's templates.
 */
public class TemplateGUI extends Composite {
	private LocalMachine machine;
	private ListTreeModel model;
	private NamePackageTree tree;

	/**
	 * @param machine the machine of machineGUI, given apart because the tree is built while machineGUI is built
	 */
	public TemplateGUI(Composite parent, LocalMachineGUI machineGUI, LocalMachine machine) throws ModelException {
		super(parent, SWT.NONE);
		this.machine = machine;
		setLayout(SWTUtils.zeroMargin(new GridLayout()));
		model = new ListTreeModel(new ArrayList<IRItem>(machine.getTemplates()));
		tree = new NamePackageTree(this, model, "Templates", new TemplatesPopupMenu(this, machineGUI), null,
				machineGUI.getMainGUI().getImagePool(), false, false);
		tree.setLayoutData(new GridData(GridData.FILL_BOTH));
		machine.addListener(new TemplateGUIMachineListener(machineGUI.getMainGUI().getMessageView(), machine, model, getDisplay()));
	}

	/** The menu of the tree while the tree has the focus, else null */
	public ITreePopupMenu getTreeMenu() {
		if (tree.isFocusControl() && !tree.isSearching()) {
			return tree.getPopupMenuHandler();
		}
		return null;
	}

	/** The packages of the templates, sorted */
	public String[] getTemplatesPackages() {
		TreeSet<String> packages = new TreeSet<String>();
		for (Template template : machine.getMachine().getTemplates()) {
			packages.add(template.getNamePackage().getPackage());
		}
		return packages.toArray(new String[packages.size()]);
	}

	/** Selects the template in the tree */
	public void selectTemplateInTree(NameAndPackage namePackage) throws TemplateException {
		if (model.getItemIndex(namePackage) < 0) {
			throw new TemplateException("The template " + namePackage + " is not on the machine");
		}
		tree.selectItem(namePackage);
	}
}
