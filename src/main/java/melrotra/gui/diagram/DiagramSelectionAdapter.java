package melrotra.gui.diagram;

import java.util.Map;
import java.util.TreeMap;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Finds the box under the mouse and tells the listener of clicks and double clicks on it.
 * The boxes are kept by their left side, then by their top side.
 */
public class DiagramSelectionAdapter extends MouseAdapter {
  private IDiagramSelectionListener listener;
  private TreeMap<Integer, TreeMap<Integer, Box>> boxesByXThenY = new TreeMap<Integer, TreeMap<Integer, Box>>();

  private static class Box {
    private DiagramKey key;
    private Rectangle bounds;

    Box(DiagramKey key, Rectangle bounds) {
      this.key = key;
      this.bounds = bounds;
    }
  }

  public DiagramSelectionAdapter(IDiagramSelectionListener listener) {
    this.listener = listener;
  }

  public void addBox(DiagramKey key, Rectangle bounds) {
    TreeMap<Integer, Box> column = boxesByXThenY.get(bounds.x);
    if (column == null) {
      column = new TreeMap<Integer, Box>();
      boxesByXThenY.put(bounds.x, column);
    }
    column.put(bounds.y, new Box(key, bounds));
  }

  /** The value of the greatest key not above the given one, null if none */
  public static <V> V smallerOrEqualTo(int key, TreeMap<Integer, V> map) {
    Map.Entry<Integer, V> entry = map.floorEntry(key);
    return entry == null ? null : entry.getValue();
  }

  private DiagramKey findKey(int x, int y) {
    TreeMap<Integer, Box> column = smallerOrEqualTo(x, boxesByXThenY);
    Box box = column == null ? null : smallerOrEqualTo(y, column);
    return box != null && box.bounds.contains(x, y) ? box.key : null;
  }

  @Override
  public void mouseDown(MouseEvent e) {
    DiagramKey key = findKey(e.x, e.y);
    if (key != null) {
      listener.itemClicked(key);
    }
  }

  @Override
  public void mouseDoubleClick(MouseEvent e) {
    DiagramKey key = findKey(e.x, e.y);
    if (key != null) {
      listener.itemDoubleClicked(key);
    }
  }
}
