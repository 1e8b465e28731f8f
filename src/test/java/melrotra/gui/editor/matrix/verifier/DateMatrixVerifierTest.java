/*
 * Checks DateMatrixVerifier with the default matrix format. Dashed dates with or without a time
 * parse, while other separators and words fail. Only digits may start a value, and no length is
 * too long.
 */
package melrotra.gui.editor.matrix.verifier;

import melrotra.item.matrix.format.DefaultMatrixFormat;

import org.junit.Assert;
import org.junit.Test;

public class DateMatrixVerifierTest {

	@Test
	public void testFinalValueIsValid() {
		DateMatrixVerifier verifier = new DateMatrixVerifier(DefaultMatrixFormat.getInstance());
		Assert.assertTrue(verifier.finalValueIsValid("2008-10-24"));
		Assert.assertTrue(verifier.finalValueIsValid("2008-10-24 10:11:23"));
		// Slashes instead of dashes make the parse fail.
		Assert.assertFalse(verifier.finalValueIsValid("2008/10/24 10:11:23"));
		Assert.assertFalse(verifier.finalValueIsValid("zeppo"));
	}

	@Test
	public void testFirstCharacterIsValid() {
		DateMatrixVerifier verifier = new DateMatrixVerifier(DefaultMatrixFormat.getInstance());
		Assert.assertTrue(verifier.firstCharacterIsValid('2'));
		Assert.assertTrue(verifier.firstCharacterIsValid('1'));
		Assert.assertTrue(verifier.firstCharacterIsValid('7'));
		Assert.assertFalse(verifier.firstCharacterIsValid('b'));
		// A leading space is rejected, since only digits pass.
		Assert.assertFalse(verifier.firstCharacterIsValid(' '));
	}

	@Test
	public void testIsTooLong() {
		DateMatrixVerifier verifier = new DateMatrixVerifier(DefaultMatrixFormat.getInstance());
		Assert.assertFalse(verifier.isTooLong("2008-10-24 10:11:23"));
		// Even a long fractional part is not too long, because the length check always returns
		// false.
		Assert.assertFalse(verifier.isTooLong("2008-10-24 10:11:23.000000000000000000"));
	}
}
