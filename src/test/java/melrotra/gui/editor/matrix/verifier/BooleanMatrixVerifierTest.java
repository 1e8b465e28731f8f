/*
 * Checks BooleanMatrixVerifier with the default matrix format. With it, "T" and "." are accepted
 * as values and as first characters, while longer words are rejected.
 */
package melrotra.gui.editor.matrix.verifier;

import melrotra.item.matrix.format.DefaultMatrixFormat;

import org.junit.Assert;
import org.junit.Test;

public class BooleanMatrixVerifierTest {

	@Test
	public void testFinalValueIsValid() {
		BooleanMatrixVerifier verifier = new BooleanMatrixVerifier(DefaultMatrixFormat.getInstance());
		Assert.assertTrue(verifier.finalValueIsValid("T"));
		Assert.assertTrue(verifier.finalValueIsValid("."));
		// Whole words such as "true" and "false" do not parse in this format.
		Assert.assertFalse(verifier.finalValueIsValid("true"));
		Assert.assertFalse(verifier.finalValueIsValid("false"));
		Assert.assertFalse(verifier.finalValueIsValid("Fasse"));
	}

	@Test
	public void testFirstCharacterIsValid() {
		BooleanMatrixVerifier verifier = new BooleanMatrixVerifier(DefaultMatrixFormat.getInstance());
		Assert.assertTrue(verifier.firstCharacterIsValid('T'));
		Assert.assertTrue(verifier.firstCharacterIsValid('.'));
		// A space is rejected because it starts neither accepted text.
		Assert.assertFalse(verifier.firstCharacterIsValid(' '));
		Assert.assertFalse(verifier.firstCharacterIsValid('e'));
	}

	@Test
	public void testIsTooLong() {
		BooleanMatrixVerifier verifier = new BooleanMatrixVerifier(DefaultMatrixFormat.getInstance());
		Assert.assertFalse(verifier.isTooLong("T"));
		// Two characters exceed the format's maximum length, while one does not.
		Assert.assertTrue(verifier.isTooLong("TT"));
		Assert.assertFalse(verifier.isTooLong("."));
		Assert.assertTrue(verifier.isTooLong(".."));
	}
}
