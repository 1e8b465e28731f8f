package melrotra.gui.diagram;

import melrotra.util.XY;

/**
 * A box of the diagram at a row and a column of its grid
 */
public class DiagramItem {
  private DiagramKey key;
  private XY xy;

  /**
   * @param x the row
   * @param y the column
   */
  public DiagramItem(DiagramKey key, int x, int y) {
    this.key = key;
    this.xy = new XY(x, y);
  }

  public DiagramKey getKey() {
    return key;
  }

  public XY getXY() {
    return xy;
  }
}
