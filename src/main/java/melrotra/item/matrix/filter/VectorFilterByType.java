/*
 * Narrows the matrix-type filter to the matrices that have exactly one column.
 */
package melrotra.item.matrix.filter;

import java.rmi.RemoteException;

import melrotra.item.filter.FilterException;
import melrotra.item.type.MatrixType;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.util.RemoteItemHelp;

/**
 * Passes the vectors (matrices of one column) of one type
 */
public class VectorFilterByType extends MatrixFilterByType {

	public VectorFilterByType(MatrixType type) {
		super(type);
	}

	@Override
	public boolean passes(IRItem item) throws FilterException {
		try {
			// The size is read only after the parent passed the item, so the cast to IRMatrix
			// cannot fail. Each item that passes costs two remote calls.
			return super.passes(item) && ((IRMatrix) item).getSizeX() == 1;
		} catch (RemoteException e) {
			throw new FilterException("Reading the size of the matrix " + RemoteItemHelp.getNamePackage(item) + " got", e);
		}
	}
}
