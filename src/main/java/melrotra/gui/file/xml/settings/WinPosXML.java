/*
 * Stores window ids with their position, size and last-saved time as XML, and reads them back into
 * WindowPosition objects. toXML writes root "positions" with one "position" element per window,
 * numbers as decimal text and the time through TimestampUtil. fromXML reads the same attributes in
 * document order and returns the positions in that order.
 */
package melrotra.gui.file.xml.settings;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import melrotra.gui.windows.WindowPosition;
import melrotra.util.TimestampUtil;
import melrotra.util.XMLException;
import melrotra.util.XMLParser;
import melrotra.util.XMLWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Xml handling of the windows positions */
public class WinPosXML {

	/** Returns the xml string representing the windows positions */
	public static String toXML(List<WindowPosition> positions) throws XMLException {
		Document doc = XMLWriter.buildDocument();
		Element root = doc.createElement("positions");
		doc.appendChild(root);
		for (WindowPosition pos : positions) {
			Element posElem = doc.createElement("position");
			root.appendChild(posElem);
			posElem.setAttribute("id", pos.getId());
			posElem.setAttribute("x", String.valueOf(pos.getX()));
			posElem.setAttribute("y", String.valueOf(pos.getY()));
			posElem.setAttribute("width", String.valueOf(pos.getWidth()));
			posElem.setAttribute("height", String.valueOf(pos.getHeight()));
			posElem.setAttribute("lastSaved", TimestampUtil.asStringTimestamp(pos.getLastSaved()));
		}
		return XMLWriter.documentToString(doc);
	}

	/** Returns a list of windows positions from the xml string provided */
	public static List<WindowPosition> fromXML(String xmlString) throws XMLException {
		try {
			Document doc = XMLParser.buildDocumentFromXML(xmlString);
			Element root = doc.getDocumentElement();
			if (!root.getTagName().equals("positions")) {
				throw new XMLException("The root of the document is not called 'positions'");
			}
			NodeList positionsList = root.getElementsByTagName("position");
			List<WindowPosition> positions = new ArrayList<WindowPosition>();
			for (int i = 0; i < positionsList.getLength(); i++) {
				Element position = (Element) positionsList.item(i);
				String id = position.getAttribute("id");
				// Coordinates and sizes are parsed as decimal ints; a missing or non-numeric value
				// throws NumberFormatException, which is not one of the caught types and so leaves
				// this method unwrapped.
				int x = Integer.valueOf(position.getAttribute("x"));
				int y = Integer.valueOf(position.getAttribute("y"));
				int width = Integer.valueOf(position.getAttribute("width"));
				int height = Integer.valueOf(position.getAttribute("height"));
				WindowPosition windowPosition;
				// lastSaved is optional on reading, so documents without it still load through the
				// constructor that takes no timestamp; toXML always writes it.
				if (position.hasAttribute("lastSaved")) {
					Timestamp lastSaved = TimestampUtil.fromPartialString(position.getAttribute("lastSaved"));
					windowPosition = new WindowPosition(id, x, y, width, height, lastSaved);
				} else {
					windowPosition = new WindowPosition(id, x, y, width, height);
				}
				positions.add(windowPosition);
			}
			return positions;
		} catch (XMLException e) {
			throw new XMLException("Reading the xml file describing the windows positions got ", e);
		} catch (TimestampUtil.TimestampParseException e) {
			throw new XMLException("Reading the xml file describing the windows positions got ", e);
		}
	}
}
