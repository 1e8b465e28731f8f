/*
 * Builds a short text about a remote item for display, with a header line, a size line for
 * matrices and the comment, and it turns a remote failure into text rather than an exception.
 */
package melrotra.item.description;

import java.rmi.RemoteException;

import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.util.RemoteItemHelp;

/**
 * Describes an item in a few lines for the info panels
 */
public class ItemDescriptionPool {

	/** The type, name, details and comment of the item */
	public static String getDescription(IRItem item) {
		StringBuilder text = new StringBuilder();
		try {
			// The first line is the lowercased type and the name, for example "matrix " followed
			// by the item's name and package.
			text.append(item.getItemType().name().toLowerCase()).append(' ').append(item.getNamePackage()).append('\n');
			if (item instanceof IRMatrix) {
				IRMatrix matrix = (IRMatrix) item;
				// For a numeric matrix of 3 columns and 10 rows this adds "numeric, 3 columns, 10
				// rows".
				text.append(matrix.getMatrixType().name().toLowerCase()).append(", ").append(matrix.getSizeX()).append(" columns, ")
						.append(matrix.getSizeY()).append(" rows\n");
			}
			String comment = item.getComment();
			// An empty comment adds nothing; otherwise it follows a blank line.
			if (comment.length() > 0) {
				text.append('\n').append(comment);
			}
		} catch (RemoteException e) {
			// The text built before the failure is kept and the error is appended to it.
			text.append("Reading the item ").append(RemoteItemHelp.getNamePackage(item)).append(" got ").append(e.getMessage());
		}
		return text.toString();
	}
}
