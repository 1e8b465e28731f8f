/*
 * Accepts any text for text cells: every character and value is valid, and nothing is too long.
 * New cells start empty, left aligned and 100 wide.
 */
package melrotra.gui.editor.matrix.verifier;

import melrotra.item.type.Alignment;

/** Validate text input */
public class TextMatrixVerifier implements IMatrixVerifier {

	@Override
	public String getDefaultValue() {
		return "";
	}

	@Override
	public boolean finalValueIsValid(String value) {
		return true;
	}

	@Override
	public boolean firstCharacterIsValid(char firstChar) {
		return true;
	}

	@Override
	public int getDefaultCellWidth() {
		return 100;
	}

	@Override
	public Alignment getDefaultAlignment() {
		return Alignment.LEFT;
	}

	@Override
	public boolean isTooLong(String text) {
		return false;
	}

}
