package melrotra.gui.diagram;

/**
 * Receives the key of the box under the mouse for single and double clicks.
 */
public interface IDiagramSelectionListener {

  /**
   * It notifies that an item has been double clicked
   * 
   * @param key key of the double clicked item
   */
  void itemDoubleClicked(DiagramKey key);

  /**
   * It notifies that an item has been clicked
   * 
   * @param key key of the clicked item
   */
  void itemClicked(DiagramKey key);

}
