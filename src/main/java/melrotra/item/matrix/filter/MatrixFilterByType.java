/*
 * Lets an item through when it is a matrix whose type equals the one given at construction. A
 * remote failure while reading the type becomes a FilterException.
 */
package melrotra.item.matrix.filter;

import java.rmi.RemoteException;

import melrotra.item.filter.FilterException;
import melrotra.item.filter.ItemFilter;
import melrotra.item.type.MatrixType;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.util.RemoteItemHelp;

/**
 * Passes the matrices of one type
 */
public class MatrixFilterByType extends ItemFilter {
	private MatrixType type;

	public MatrixFilterByType(MatrixType type) {
		this.type = type;
	}

	@Override
	public boolean passes(IRItem item) throws FilterException {
		try {
			// The instanceof test comes first, so an item that is not a matrix gives false without
			// a remote call.
			return item instanceof IRMatrix && ((IRMatrix) item).getMatrixType() == type;
		} catch (RemoteException e) {
			throw new FilterException("Reading the type of the matrix " + RemoteItemHelp.getNamePackage(item) + " got", e);
		}
	}
}
