/*
 * Checks that a Diagram finds items by key and indexes links by their start and end positions. The
 * first test gives all four items the same position, so lookup can succeed only through the key.
 * The second test builds a diagram with no items, so link lookups rest on the link list alone. It
 * also queries with freshly made XY values, so positions must match by value.
 */
package melrotra.gui.diagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import melrotra.item.NameAndPackage;
import melrotra.item.type.ItemType;
import melrotra.util.XY;

import org.junit.Test;

public class DiagramTest {

  @Test
  public void testGetItemByKey() {
    // A TreeMap with no comparator needs DiagramKey to be comparable and merges keys that compare
    // equal. The four entries stay apart only if keys differ by type as well as by name.
    Map<DiagramKey, DiagramItem> map = new TreeMap<DiagramKey, DiagramItem>();

    DiagramKey key1 = new DiagramKey(NameAndPackage.fromText("pippo.cippo"), ItemType.MATRIX);
    DiagramItem item1 = new DiagramItem(key1, 1, 1);
    map.put(key1, item1);

    DiagramKey key2 = new DiagramKey(NameAndPackage.fromText("poppo.loppo"), ItemType.FUNCTION);
    DiagramItem item2 = new DiagramItem(key2, 1, 1);
    map.put(key2, item2);

    // Same name and package as key2 but a different type, so a key that ignored the type would
    // return the wrong item.
    DiagramKey key3 = new DiagramKey(NameAndPackage.fromText("poppo.loppo"), ItemType.CHART);
    DiagramItem item3 = new DiagramItem(key3, 1, 1);
    map.put(key3, item3);

    DiagramKey key4 = new DiagramKey(NameAndPackage.fromText("peppo.leppo"), ItemType.CHART);
    DiagramItem item4 = new DiagramItem(key4, 1, 1);
    map.put(key4, item4);
    
    List<DiagramLink> links = new ArrayList<DiagramLink>();
    Diagram d = new Diagram(map, links);
    
    assertEquals(d.getItemByKey(key1), item1);
    assertEquals(d.getItemByKey(key2), item2);
    assertEquals(d.getItemByKey(key3), item3);
    assertEquals(d.getItemByKey(key4), item4);
  }

  @Test
  public void testGetLinksFromTo() {
    Map<DiagramKey, DiagramItem> map = new TreeMap<DiagramKey, DiagramItem>();
    List<DiagramLink> links = new ArrayList<DiagramLink>();

    // Sources: (1,1) starts link1 and link4, (3,1) starts link2 and link5, and (1,5) starts link3.
    // Targets: (2,2) receives link1 and link3, (4,8) receives link4 and link5, and (4,1) receives
    // link2.
    DiagramLink link1 = new DiagramLink(new XY(1, 1), new XY(2, 2));
    links.add(link1);
    
    DiagramLink link2 = new DiagramLink(new XY(3, 1), new XY(4, 1));
    links.add(link2);
    
    DiagramLink link3 = new DiagramLink(new XY(1, 5), new XY(2, 2));
    links.add(link3);
    
    DiagramLink link4 = new DiagramLink(new XY(1, 1), new XY(4, 8));
    links.add(link4);

    DiagramLink link5 = new DiagramLink(new XY(3, 1), new XY(4, 8));
    links.add(link5);
    
    Diagram d = new Diagram(map, links);
    
    List<DiagramLink> from1 = d.getLinksFrom(new XY(1, 1));
    assertListContainsAllOf(from1, new DiagramLink[] { link1, link4 });
    assertListContainsNoneOf(from1, new DiagramLink[] { link2, link3, link5 });
    List<DiagramLink> from2 = d.getLinksFrom(new XY(3, 1));
    assertListContainsAllOf(from2, new DiagramLink[] { link2, link5 });
    assertListContainsNoneOf(from2, new DiagramLink[] { link1, link3, link4 });
    List<DiagramLink> from3 = d.getLinksFrom(new XY(1, 5));
    assertListContainsAllOf(from3, new DiagramLink[] { link3 });
    assertListContainsNoneOf(from3, new DiagramLink[] { link1, link2, link4, link5 });
    
    List<DiagramLink> to1 = d.getLinksTo(new XY(2, 2));
    assertListContainsAllOf(to1, new DiagramLink[] { link1, link3 });
    assertListContainsNoneOf(to1, new DiagramLink[] { link2, link4, link5 });
    List<DiagramLink> to2 = d.getLinksTo(new XY(4, 8));
    assertListContainsAllOf(to2, new DiagramLink[] { link4, link5 });
    assertListContainsNoneOf(to2, new DiagramLink[] { link1, link2, link3 });
    List<DiagramLink> to3 = d.getLinksTo(new XY(4, 1));
    assertListContainsAllOf(to3, new DiagramLink[] { link2 });
    assertListContainsNoneOf(to3, new DiagramLink[] { link1, link3, link4, link5 });
  }
  
  /**
   * Checks membership through equals only; neither list size nor order is checked.
   */
  private void assertListContainsAllOf(List<DiagramLink> l, DiagramLink[] links) {
    for (DiagramLink link : links) {
      assertTrue(l.contains(link));
    }
  }

  /**
   * Together with the check above, this confirms each list holds exactly the expected links out of
   * the five built in the test.
   */
  private void assertListContainsNoneOf(List<DiagramLink> l, DiagramLink[] links) {
    for (DiagramLink link : links) {
      assertFalse(l.contains(link));
    }
  }
}
