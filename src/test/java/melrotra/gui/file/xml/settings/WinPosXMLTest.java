/*
 * Unit tests that write two window positions to XML and read one back, checking that the ids and
 * numbers survive.
 */
package melrotra.gui.file.xml.settings;

import java.util.Arrays;
import java.util.List;

import melrotra.gui.windows.WindowPosition;
import melrotra.util.XMLException;

import org.junit.Assert;
import org.junit.Test;

public class WinPosXMLTest {
	/**
	 * Only checks that each quoted value appears somewhere in the output, not which attribute
	 * holds it, so it passes whatever the attribute names or order.
	 */
	@Test
	public void testToXML() throws XMLException {
		String xml = WinPosXML.toXML(Arrays.asList(new WindowPosition("win1", 10, 5, 120, 200), new WindowPosition("win2", 140, 300, 160, 150)));
		Assert.assertTrue(xml.contains("\"win1\""));
		Assert.assertTrue(xml.contains("\"10\""));
		Assert.assertTrue(xml.contains("\"5\""));
		Assert.assertTrue(xml.contains("\"120\""));
		Assert.assertTrue(xml.contains("\"200\""));
		Assert.assertTrue(xml.contains("\"win2\""));
		Assert.assertTrue(xml.contains("\"140\""));
		Assert.assertTrue(xml.contains("\"300\""));
		Assert.assertTrue(xml.contains("\"160\""));
		Assert.assertTrue(xml.contains("\"150\""));
	}

	/**
	 * The input has no lastSaved attribute, so this exercises the branch that builds positions
	 * without a timestamp.
	 */
	@Test
	public void testFromXML() throws XMLException {
		List<WindowPosition> positions = WinPosXML.fromXML("<positions><position id=\"win1\" x=\"30\" y=\"40\" width=\"100\" height=\"200\"/></positions>");
		Assert.assertEquals(positions.size(), 1);
		WindowPosition winPos = positions.get(0);
		Assert.assertEquals(winPos.getId(), "win1");
		Assert.assertEquals(winPos.getX(), 30);
		Assert.assertEquals(winPos.getY(), 40);
		Assert.assertEquals(winPos.getWidth(), 100);
		Assert.assertEquals(winPos.getHeight(), 200);
	}
}
