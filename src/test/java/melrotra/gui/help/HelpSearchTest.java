package melrotra.gui.help;

import java.util.List;

import melrotra.file.FileLoader;
import melrotra.gui.file.xml.HelpXML;
import melrotra.test.MockObjects;

import org.junit.Assert;
import org.junit.Test;

/** Search in the help index built from the pages of the app directory */
public class HelpSearchTest {

	/** A word of one page finds that page first */
	@Test
	public void testWordFindsItsPageFirst() throws Exception {
		HelpMap helpMap = HelpXML.fromXML("app", FileLoader.loadFile(MockObjects.getMockConfigDirectories().getPathOf("help")));
		HelpIndexer.buildIfMissing(helpMap.getHelpIndexDir());
		HelpSearch helpSearch = new HelpSearch(helpMap.getHelpIndexDir());
		helpSearch.loadIndices();
		List<HelpSearch.Page> pages = helpSearch.search("password");
		Assert.assertEquals("Change Password Dialog", pages.get(0).getTitle());
		Assert.assertTrue(pages.get(0).getUrl().endsWith("/help/password.html"));
	}
}
