package melrotra.gui.util.virtualtable;

/**
 * A table whose rows are read on demand
 */
public interface IVirtualTable {
	int getColumnCount() throws VirtualTableException;

	int getRowCount() throws VirtualTableException;

	/** The texts of the row */
	String[] getRow(int index) throws VirtualTableException;
}
