/*
 * Adapts a script Matrix to the matrix viewer's interface by forwarding each call to the wrapped
 * matrix. setListener records the listener it registers, so removeListener, which takes no
 * argument, can unregister that same one.
 */
package melrotra.gui.editor.script;

import java.rmi.RemoteException;

import melrotra.gui.viewer.matrix.IMatrixForViewer;
import melrotra.item.NameAndPackage;
import melrotra.item.events.matrix.IMatrixListener;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.MatrixData;
import melrotra.item.matrix.safe.SafeException;
import melrotra.item.type.MatrixType;

public class ScriptMatrixForViewer implements IMatrixForViewer{
  private Matrix matrix;
  
  /**
   * Last listener given to setListener; null until it is first called.
   */
  private IMatrixListener listener;

  public ScriptMatrixForViewer(Matrix matrix) {
    super();
    this.matrix = matrix;
  }

  public int getSizeX() throws RemoteException, SafeException {
    return matrix.getSizeX();
  }

  public int getSizeY() throws RemoteException, SafeException {
    return matrix.getSizeY();
  }

  public MatrixType getMatrixType() throws RemoteException {
    return matrix.getMatrixType();
  }

  public NameAndPackage getNamePackage() {
    return matrix.getNamePackage();
  }

  public void setListener(IMatrixListener listener) throws RemoteException {
    this.listener = listener;
    matrix.addListener(listener);
  }

  public void removeListener() throws RemoteException {
    matrix.removeListener(listener);
  }

  public MatrixData buildData() throws RemoteException, SafeException {
    return matrix.buildData();
  }
}
