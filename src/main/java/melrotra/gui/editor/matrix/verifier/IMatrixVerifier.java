package melrotra.gui.editor.matrix.verifier;

import melrotra.item.type.Alignment;

/**
 * Rules for one cell type in the matrix editor: default value, input checks, width and alignment.
 */
public interface IMatrixVerifier {

	/** what do we fill empty cells with? */
	String getDefaultValue();

	/** is the parsed value in the final data format? */
	boolean finalValueIsValid(String text);

	/** can the char be the first one of a valid value? */
	boolean firstCharacterIsValid(char firstChar);

	/** how wide is the column on creation? */
	int getDefaultCellWidth();

	/** how do we align the values? */
	Alignment getDefaultAlignment();

	/**
	 * True when text exceeds the length the cell type allows; types with no limit always return
	 * false.
	 */
	boolean isTooLong(String text);
}
