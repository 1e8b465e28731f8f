/*
 * Checks that TextMatrixVerifier accepts any value and any first character, and never flags a
 * value as too long.
 */
package melrotra.gui.editor.matrix.verifier;

import org.junit.Assert;
import org.junit.Test;

public class TextMatrixVerifierTest {

	@Test
	public void testFinalValueIsValid() {
		TextMatrixVerifier verifier = new TextMatrixVerifier();
		Assert.assertTrue(verifier.finalValueIsValid("2008-10-24"));
		Assert.assertTrue(verifier.finalValueIsValid("asasassa"));
		// Even a value made only of dashes is valid text.
		Assert.assertTrue(verifier.finalValueIsValid("------"));
		Assert.assertTrue(verifier.finalValueIsValid("y89ihr32"));
	}

	@Test
	public void testFirstCharacterIsValid() {
		TextMatrixVerifier verifier = new TextMatrixVerifier();
		Assert.assertTrue(verifier.firstCharacterIsValid('2'));
		Assert.assertTrue(verifier.firstCharacterIsValid('-'));
		Assert.assertTrue(verifier.firstCharacterIsValid('.'));
		// Punctuation is as acceptable as a first character as digits are.
		Assert.assertTrue(verifier.firstCharacterIsValid('/'));
	}

	@Test
	public void testIsTooLong() {
		TextMatrixVerifier verifier = new TextMatrixVerifier();
		Assert.assertFalse(verifier.isTooLong("aaaa"));
		// A long value is still not too long.
		Assert.assertFalse(verifier.isTooLong("adihdijshdoaoisjdioajsiodjlasjidjasidjansdjasduhasjdhjhasjhdsjhajsdh"));
	}
}
