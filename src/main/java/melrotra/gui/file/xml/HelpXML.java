package melrotra.gui.file.xml;

import melrotra.gui.help.HelpMap;
import melrotra.util.XMLException;
import melrotra.util.XMLParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the help map: the help index directory and the html file of each window class.
 * Format: &lt;help index="dir"&gt;&lt;window class="a.b.C" file="help/c.html"/&gt;...&lt;/help&gt;
 */
public class HelpXML {

	/** Builds the help map, with the paths of the xml relative to appDir */
	public static HelpMap fromXML(String appDir, String xml) throws XMLException {
		Document doc = XMLParser.buildDocumentFromXML(xml);
		Element root = doc.getDocumentElement();
		if (!"help".equals(root.getNodeName())) {
			throw new XMLException("The root of the help map is not called 'help'");
		}
		HelpMap helpMap = new HelpMap(appDir, appDir + "/" + root.getAttribute("index"));
		NodeList windows = root.getElementsByTagName("window");
		for (int i = 0; i < windows.getLength(); i++) {
			Element window = (Element) windows.item(i);
			String className = window.getAttribute("class");
			try {
				helpMap.addHelpFor(Class.forName(className), window.getAttribute("file"));
			} catch (ClassNotFoundException e) {
				throw new XMLException("The window class " + className + " of the help map does not exist", e);
			}
		}
		return helpMap;
	}
}
