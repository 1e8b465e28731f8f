/*
 * Checks that a Range built from 1, 10 and KEYWORD returns each of those values unchanged from its
 * getters.
 */
package melrotra.gui.editor.script.syntax;

import org.junit.Assert;
import org.junit.Test;

/**
 * Tests {@link Range}.
 */
public class RangeTest
{
	/**
	 * Tests {@link Range#getFrom()}.
	 */
	@Test
	public void testGetFrom()
	{
		// From and to differ, 1 and 10, so a getter that returned the wrong bound would fail.
		Range r = new Range(1, 10, RangeType.KEYWORD);
		Assert.assertEquals(1, r.getFrom());
	}

	/**
	 * Tests {@link Range#getTo()}.
	 */
	@Test
	public void testGetTo()
	{
		Range r = new Range(1, 10, RangeType.KEYWORD);
		Assert.assertEquals(10, r.getTo());
	}

	/**
	 * Tests {@link Range#getType()}.
	 */
	@Test
	public void testGetType()
	{
		Range r = new Range(1, 10, RangeType.KEYWORD);
		Assert.assertEquals(RangeType.KEYWORD, r.getType());
	}
}
