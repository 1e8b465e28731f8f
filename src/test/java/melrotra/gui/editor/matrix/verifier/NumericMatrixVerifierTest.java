/*
 * Checks NumericMatrixVerifier with the default matrix format. Whole and decimal numbers with an
 * optional leading minus parse, while text and stray characters fail. No length counts as too
 * long.
 */
package melrotra.gui.editor.matrix.verifier;

import melrotra.item.matrix.format.DefaultMatrixFormat;

import org.junit.Assert;
import org.junit.Test;

public class NumericMatrixVerifierTest {

	@Test
	public void testFinalValueIsValid() {
		NumericMatrixVerifier verifier = new NumericMatrixVerifier(DefaultMatrixFormat.getInstance());
		Assert.assertTrue(verifier.finalValueIsValid("12"));
		Assert.assertTrue(verifier.finalValueIsValid("23.23"));
		Assert.assertTrue(verifier.finalValueIsValid("-23.23"));
		Assert.assertFalse(verifier.finalValueIsValid("asasd"));
		// Parsing stops at '#', so the text is not fully consumed.
		Assert.assertFalse(verifier.finalValueIsValid("23#121"));
		// The default format does not accept the comma either.
		Assert.assertFalse(verifier.finalValueIsValid("23,121"));
	}

	@Test
	public void testFirstCharacterIsValid() {
		NumericMatrixVerifier verifier = new NumericMatrixVerifier(DefaultMatrixFormat.getInstance());
		Assert.assertTrue(verifier.firstCharacterIsValid('1'));
		Assert.assertTrue(verifier.firstCharacterIsValid('2'));
		Assert.assertTrue(verifier.firstCharacterIsValid('7'));
		Assert.assertTrue(verifier.firstCharacterIsValid('-'));
		// The dot passes as the default format's decimal separator.
		Assert.assertTrue(verifier.firstCharacterIsValid('.'));
		Assert.assertFalse(verifier.firstCharacterIsValid(' '));
		// '+' is rejected because '-' is the only sign allowed.
		Assert.assertFalse(verifier.firstCharacterIsValid('+'));
		Assert.assertFalse(verifier.firstCharacterIsValid('p'));
	}

	@Test
	public void testIsTooLong() {
		NumericMatrixVerifier verifier = new NumericMatrixVerifier(DefaultMatrixFormat.getInstance());
		Assert.assertFalse(verifier.isTooLong("-23.23"));
		// Length is never limited, however many digits there are.
		Assert.assertFalse(verifier.isTooLong("-23213213123123123.232332312321312"));
	}
}
