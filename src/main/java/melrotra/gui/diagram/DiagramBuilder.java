package melrotra.gui.diagram;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import melrotra.item.InfoGathererException;
import melrotra.item.type.ItemType;
import melrotra.remote.ri.IRInfoGatherer;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.matrix.IRMatrix;

/**
 * Lays out the items of a project and the links between them: matrix to function to matrix,
 * matrix to chart, matrix to presentation, timer to function. Each item stands one column right of
 * the items it comes from; the items of a column are stacked in rows.
 */
public class DiagramBuilder {

  /** Builds the diagram of the project */
  public static Diagram build(IRProject project) throws RemoteException, InfoGathererException {
    List<DiagramKey> keys = new ArrayList<DiagramKey>();
    for (ItemType type : ItemType.values()) {
      for (IRItem item : project.getItems(type)) {
        keys.add(new DiagramKey(item.getNamePackage(), type));
      }
    }
    List<DiagramKey[]> arrows = new ArrayList<DiagramKey[]>();
    IRInfoGatherer gatherer = project.getInfoGatherer();
    for (IRItem item : project.getItems(ItemType.MATRIX)) {
      IRMatrix[] matrix = new IRMatrix[] { (IRMatrix) item };
      addArrows(arrows, matrix, gatherer.gatherFunctionsUsingMatrixAsInput(matrix), false);
      addArrows(arrows, matrix, gatherer.gatherFunctionsUsingMatrixAsOutput(matrix), true);
      addArrows(arrows, matrix, gatherer.gatherChartsUsingMatrix(matrix), false);
      addArrows(arrows, matrix, gatherer.gatherPresentationsUsingMatrix(matrix), false);
    }
    for (IRItem item : project.getItems(ItemType.FUNCTION)) {
      IRFunctionHandler[] function = new IRFunctionHandler[] { (IRFunctionHandler) item };
      addArrows(arrows, function, gatherer.gatherTimersUsingFunction(function), true);
    }
    // column of each item: one more than the furthest item it comes from
    Map<DiagramKey, Integer> columns = new HashMap<DiagramKey, Integer>();
    for (DiagramKey key : keys) {
      columns.put(key, 0);
    }
    for (int pass = 0; pass < keys.size(); pass++) {
      for (DiagramKey[] arrow : arrows) {
        columns.put(arrow[1], Math.max(columns.get(arrow[1]), columns.get(arrow[0]) + 1));
      }
    }
    Map<DiagramKey, DiagramItem> items = new TreeMap<DiagramKey, DiagramItem>();
    Map<Integer, Integer> rowsByColumn = new HashMap<Integer, Integer>();
    for (DiagramKey key : keys) {
      int column = columns.get(key);
      Integer row = rowsByColumn.get(column);
      row = row == null ? 0 : row + 1;
      rowsByColumn.put(column, row);
      items.put(key, new DiagramItem(key, row, column));
    }
    List<DiagramLink> links = new ArrayList<DiagramLink>();
    for (DiagramKey[] arrow : arrows) {
      links.add(new DiagramLink(items.get(arrow[0]).getXY(), items.get(arrow[1]).getXY()));
    }
    return new Diagram(items, links);
  }

  /** Adds an arrow between the item and each other item, towards the item if reversed */
  private static void addArrows(List<DiagramKey[]> arrows, IRItem[] item, IRItem[] others, boolean reversed) throws RemoteException {
    DiagramKey key = new DiagramKey(item[0].getNamePackage(), item[0].getItemType());
    for (IRItem other : others) {
      DiagramKey otherKey = new DiagramKey(other.getNamePackage(), other.getItemType());
      arrows.add(reversed ? new DiagramKey[] { otherKey, key } : new DiagramKey[] { key, otherKey });
    }
  }
}
