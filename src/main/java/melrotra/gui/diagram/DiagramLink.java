package melrotra.gui.diagram;

import melrotra.util.XY;

/**
 * An arrow of the diagram from the box at one grid position to the box at another
 */
public class DiagramLink {
  private XY from;
  private XY to;

  public DiagramLink(XY from, XY to) {
    this.from = from;
    this.to = to;
  }

  public XY getFrom() {
    return from;
  }

  public XY getTo() {
    return to;
  }
}
