/*
 * Tests the diagram's mouse hit testing and its floor lookup helper. The first test lays four 30
 * by 30 boxes in a 2 by 2 grid that touch at x = 50 and y = 50. It presses inside each box and
 * checks that the listener received that box's key. The second test checks that smallerOrEqualTo
 * returns the value for the largest key not above its argument.
 */
package melrotra.gui.diagram;

import static org.junit.Assert.assertEquals;

import java.util.TreeMap;

import melrotra.item.NameAndPackage;
import melrotra.item.type.ItemType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

@SuppressWarnings("restriction")
public class DiagramSelectionAdapterTest {

	@Test
	public void testMouseDownMouseEvent() {
		DiagramKey pippo = new DiagramKey(NameAndPackage.fromText("pippo.cippo"), ItemType.MATRIX);
		DiagramKey poppo = new DiagramKey(NameAndPackage.fromText("poppo.coppo"), ItemType.FUNCTION);
		DiagramKey pappo = new DiagramKey(NameAndPackage.fromText("pappo.cappo"), ItemType.FUNCTION);
		DiagramKey puppo = new DiagramKey(NameAndPackage.fromText("puppo.cuppo"), ItemType.CHART);
		
		TestListener listener = new TestListener();
		DiagramSelectionAdapter adapter = new DiagramSelectionAdapter(listener);
		adapter.addBox(pippo, new Rectangle(20, 20, 30, 30));
		adapter.addBox(poppo, new Rectangle(50, 20, 30, 30));
		adapter.addBox(pappo, new Rectangle(20, 50, 30, 30));
		adapter.addBox(puppo, new Rectangle(50, 50, 30, 30));
		
		adapter.mouseDown(buildMouseEvent(25, 25));
		assertEquals(listener.clicked, pippo);
		// Points checked: (67, 45) lies within x 50 to 80 and y 20 to 50, so it is poppo. (25, 78)
		// is pappo and (54, 61) is puppo.
		adapter.mouseDown(buildMouseEvent(67, 45));
		assertEquals(listener.clicked, poppo);
		adapter.mouseDown(buildMouseEvent(25, 78));
		assertEquals(listener.clicked, pappo);
		adapter.mouseDown(buildMouseEvent(54, 61));
		assertEquals(listener.clicked, puppo);
	}

	private static MouseEvent buildMouseEvent(int x, int y) {
		// MouseEvent extends java.util.EventObject, which rejects a null source, so the event
		// carries a widget. The Shell is created on the default display.
		Event e = new Event();
		Shell shell = new Shell();
		e.widget = new Text(shell, SWT.NONE);
		MouseEvent mouseEvent = new MouseEvent(e);
		// The adapter reads only the coordinates, so the window can go at once.
		shell.dispose();
		mouseEvent.x = x;
		mouseEvent.y = y;
		return mouseEvent;
	}

	private static final class TestListener implements IDiagramSelectionListener {
		/**
		 * Holds the last key passed to itemClicked; double-clicks are ignored.
		 */
		public DiagramKey clicked;
		
		public void itemClicked(DiagramKey key) {
			clicked = key;
		}
		
		public void itemDoubleClicked(DiagramKey key) {}
	}

	@Test
	public void testSmallerOrEqual() {
		TreeMap<Integer, String> map = new TreeMap<Integer, String>();
		map.put(1, "a");
		map.put(3, "b");
		map.put(5, "c");
		map.put(2, "d");
		// 4 and 6 have no key of their own and fall back to 3 and 5. 10 is above every key and
		// gets the largest one. The map keeps keys sorted, so 2, though put last, is still found
		// by exact match.
		assertEquals("b", DiagramSelectionAdapter.smallerOrEqualTo(4, map));
		assertEquals("b", DiagramSelectionAdapter.smallerOrEqualTo(3, map));
		assertEquals("c", DiagramSelectionAdapter.smallerOrEqualTo(10, map));
		assertEquals("a", DiagramSelectionAdapter.smallerOrEqualTo(1, map));
		assertEquals("d", DiagramSelectionAdapter.smallerOrEqualTo(2, map));
		assertEquals("c", DiagramSelectionAdapter.smallerOrEqualTo(5, map));
		assertEquals("c", DiagramSelectionAdapter.smallerOrEqualTo(6, map));
	}

}
