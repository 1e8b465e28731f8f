/*
 * Holds the boxes of a diagram by key and the arrows between them, and finds the arrows that leave
 * or reach a grid position.
 */
package melrotra.gui.diagram;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import melrotra.util.XY;

/**
 * The boxes of a diagram by key, and the arrows between them
 */
public class Diagram {
  /**
   * The map is stored as it is passed in, so getItems returns a view of its values in that map's
   * own order.
   */
  private Map<DiagramKey, DiagramItem> items;
  private List<DiagramLink> links;

  public Diagram(Map<DiagramKey, DiagramItem> items, List<DiagramLink> links) {
    this.items = items;
    this.links = links;
  }

  public DiagramItem getItemByKey(DiagramKey key) {
    return items.get(key);
  }

  public Collection<DiagramItem> getItems() {
    return items.values();
  }

  public List<DiagramLink> getLinks() {
    return links;
  }

  /** The arrows leaving the position */
  public List<DiagramLink> getLinksFrom(XY from) {
    List<DiagramLink> result = new ArrayList<DiagramLink>();
    for (DiagramLink link : links) {
      // Arrows are matched by the equals of their positions, not by box keys, with a scan of every
      // link; a position with no arrow gives an empty list.
      if (link.getFrom().equals(from)) {
        result.add(link);
      }
    }
    return result;
  }

  /** The arrows reaching the position */
  public List<DiagramLink> getLinksTo(XY to) {
    List<DiagramLink> result = new ArrayList<DiagramLink>();
    for (DiagramLink link : links) {
      if (link.getTo().equals(to)) {
        result.add(link);
      }
    }
    return result;
  }
}
