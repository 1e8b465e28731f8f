package melrotra.gui.util.composite;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import melrotra.gui.IMessageView;
import melrotra.gui.action.ActionFactory;
import melrotra.gui.action.IAction;
import melrotra.gui.action.IAddAction;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.select.ItemChooseDialogHandler;
import melrotra.gui.util.DropSetup;
import melrotra.gui.util.IExceptionListener;
import melrotra.gui.util.SWTUtils;
import melrotra.item.NameAndPackage;
import melrotra.item.events.message.MessageType;
import melrotra.item.filter.FilterException;
import melrotra.item.filter.ItemFilter;
import melrotra.item.project.ProjectException;
import melrotra.item.select.ItemSourceException;
import melrotra.item.select.ProjectItemsSource;
import melrotra.item.type.ItemType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * A label followed by the name of an item of a project, chosen with the "..." button or dropped
 * from the project's tree. Only items passing the filter are accepted.
 */
public class LabelAndItemChoice extends Composite {

	/** Told when an item is chosen */
	public interface NameAndPackageSelectionListener {
		void selected(NameAndPackage namePackage);
	}

	private ProjectGUI projectGUI;
	private ItemType type;
	private ItemFilter filter;
	private IExceptionListener exceptionListener;
	private IMessageView messageView;
	private Text text;
	private NameAndPackage namePackage;
	private List<NameAndPackageSelectionListener> listeners = new ArrayList<NameAndPackageSelectionListener>();

	/**
	 * @param labelWidth width of the label in pixels
	 * @param style SWT style of the text field showing the item
	 * @param filter the items accepted; null for all the items of the type
	 * @param exceptionListener gets the errors met while choosing
	 */
	public LabelAndItemChoice(Composite parent, ProjectGUI projectGUI, ItemType type, String label, int labelWidth, int style, ItemFilter filter,
			IExceptionListener exceptionListener) {
		super(parent, SWT.NONE);
		this.projectGUI = projectGUI;
		this.type = type;
		this.filter = filter;
		this.exceptionListener = exceptionListener;
		this.messageView = projectGUI.getMainGUI().getMessageView();
		GridLayout layout = new GridLayout(3, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		setLayout(layout);
		LabelAndCombo.addLabel(this, label, labelWidth);
		text = new Text(this, style | SWT.READ_ONLY);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		SWTUtils.addPushButton(this, "...", null, new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				choose();
			}
		});
		DropSetup.setupDragAndDrop(type, new DropSetup.IDropAction() {
			public void drop(NameAndPackage item, Point mousePosition) {
				dropped(item);
			}
		}, text, messageView);
	}

	/** Lets the user choose in a dialog among the items passing the filter */
	private void choose() {
		try {
			IAction action = ActionFactory.buildAction(type, projectGUI);
			NameAndPackage chosen = ItemChooseDialogHandler.show(getShell(), new ProjectItemsSource(projectGUI.getProject(), type), filter, null,
					action instanceof IAddAction ? (IAddAction) action : null, projectGUI.getDialogSettings(), messageView);
			if (chosen != null) {
				select(chosen);
			}
		} catch (ItemSourceException e) {
			exceptionListener.exceptionThrown(e);
		}
	}

	/** Takes a dropped item if it passes the filter; tells the message view otherwise */
	private void dropped(NameAndPackage dropped) {
		try {
			if (ItemFilter.passesFilter(filter, projectGUI.getProject().getItem(type, dropped))) {
				select(dropped);
			} else {
				messageView.addMessage(MessageType.ERROR, "Drag&drop", "The dropped item " + dropped + " cannot be used here");
			}
		} catch (ProjectException e) {
			exceptionListener.exceptionThrown(e);
		} catch (FilterException e) {
			exceptionListener.exceptionThrown(e);
		} catch (RemoteException e) {
			exceptionListener.exceptionThrown(e);
		}
	}

	private void select(NameAndPackage chosen) {
		setNamePackage(chosen);
		for (NameAndPackageSelectionListener listener : listeners) {
			listener.selected(chosen);
		}
	}

	/** The chosen item; null if none is chosen */
	public NameAndPackage getNamePackage() {
		return namePackage;
	}

	/** Shows the item as chosen, without telling the listeners */
	public void setNamePackage(NameAndPackage namePackage) {
		this.namePackage = namePackage;
		text.setText(namePackage == null ? "" : namePackage.toString());
	}

	public void addNameAndPackageSelectionListener(NameAndPackageSelectionListener listener) {
		listeners.add(listener);
	}
}
