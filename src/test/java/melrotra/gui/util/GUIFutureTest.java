/*
 * Checks that GUIFuture.set hands its value to a registered listener, which writes the value into
 * the test field.
 */
package melrotra.gui.util;

import melrotra.util.IFutureListener;

import org.junit.Assert;
import org.junit.Test;

public class GUIFutureTest {
	/**
	 * The listener will work on this variable
	 */
	private int test = 13;
	
	@Test
	public void testSet() {
		final GUIFuture<Integer> f = new GUIFuture<Integer>();
		// Setting the field to 13 first means the assertion can only pass if the listener changes
		// it to 23.
		test = 13;
		f.addListener( new IFutureListener<Integer>() {

			@Override
			public void hasBeenSet(Integer object) {
				test = object.intValue();
			}
		}
				);
		f.set(23);
		Assert.assertEquals( test , 23);
	}

}
