package melrotra.gui.util;

import java.util.ArrayList;
import java.util.List;

import melrotra.gui.util.test.MockForGUI;
import melrotra.item.NameAndPackage;
import melrotra.item.type.ItemType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Assert;
import org.junit.Test;

/** Items dragged from a tree and dropped on a control, as the item choice fields take them */
public class DropSetupTest {

	@Test
	public void testDropOnlyPassesItemsOfTheType() throws Exception {
		Display display = Display.getCurrent() != null ? Display.getCurrent() : new Display();
		Shell shell = new Shell(display);
		try {
			Text target = new Text(shell, SWT.NONE);
			final List<NameAndPackage> dropped = new ArrayList<NameAndPackage>();
			DropSetup.setupDragAndDrop(ItemType.MATRIX, new DropSetup.IDropAction() {
				public void drop(NameAndPackage item, Point mousePosition) {
					dropped.add(item);
				}
			}, target, MockForGUI.getMockMessageView());
			DropTarget dropTarget = (DropTarget) target.getData(DND.DROP_TARGET_KEY);
			// The text a tree drags: the item type, "!", the name-package
			dropTarget.getDropListeners()[0].drop(dropEvent(target, "MATRIX!m.values"));
			Assert.assertEquals(1, dropped.size());
			Assert.assertEquals(NameAndPackage.fromText("m.values"), dropped.get(0));
			// Another type, and a text with no name-package, are reported and passed on to no one
			dropTarget.getDropListeners()[0].drop(dropEvent(target, "CHART!c.chart"));
			dropTarget.getDropListeners()[0].drop(dropEvent(target, "MATRIX"));
			Assert.assertEquals(1, dropped.size());
		} finally {
			shell.dispose();
		}
	}

	/** A drop event as SWT builds it; its event class is not public */
	private static DropTargetEvent dropEvent(Text target, String text) throws Exception {
		Class<?> dndEventClass = Class.forName("org.eclipse.swt.dnd.DNDEvent");
		java.lang.reflect.Constructor<?> constructor = dndEventClass.getDeclaredConstructor();
		constructor.setAccessible(true);
		Event dndEvent = (Event) constructor.newInstance();
		dndEvent.widget = target;
		DropTargetEvent event = DropTargetEvent.class.getConstructor(dndEventClass).newInstance(dndEvent);
		event.data = text;
		return event;
	}
}
