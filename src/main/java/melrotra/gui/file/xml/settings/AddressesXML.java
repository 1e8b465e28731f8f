/*
 * Converts a list of server address strings to and from an XML document whose root "addresses"
 * holds one "address" element per entry, with the string kept in its "location" attribute. toXML
 * and fromXML are inverses over that layout, so a list written by one reads back in the same order
 * through the other.
 */
package melrotra.gui.file.xml.settings;

import java.util.ArrayList;
import java.util.List;

import melrotra.util.XMLException;
import melrotra.util.XMLParser;
import melrotra.util.XMLWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Xml handling of the list of addresses of servers */
public class AddressesXML {
	/** Returns the xml string representing the addresses */
	public static String toXML(List<String> addressesList) throws XMLException {
		Document doc = XMLWriter.buildDocument();
		Element root = doc.createElement("addresses");
		doc.appendChild(root);
		for (String address : addressesList) {
			Element addressElem = doc.createElement("address");
			root.appendChild(addressElem);
			addressElem.setAttribute("location", address);
		}
		return XMLWriter.documentToString(doc);
	}

	/** Returns a list of addresses from the xml string provided */
	public static List<String> fromXML(String xmlString) throws XMLException {
		try {
			Document doc = XMLParser.buildDocumentFromXML(xmlString);
			Element root = doc.getDocumentElement();
			// Any other root is refused; the XMLException thrown here is caught below and wrapped
			// again, so callers get the read-context message with this one as its cause.
			if (!root.getTagName().equals("addresses")) {
				throw new XMLException("The root of the document is not called 'addresses'");
			}
			NodeList addressesList = root.getElementsByTagName("address");
			List<String> addresses = new ArrayList<String>();
			for (int i = 0; i < addressesList.getLength(); i++) {
				Element address = (Element) addressesList.item(i);
				String addressField = address.getAttribute("location");
				addresses.add(addressField);
			}
			return addresses;
		} catch (XMLException e) {
			throw new XMLException("Reading the xml file describing the servers to which you previously connected got ", e);
		}
	}
}
