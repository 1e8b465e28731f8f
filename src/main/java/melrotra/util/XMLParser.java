package melrotra.util;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/** Parses an xml string into a DOM document */
public class XMLParser {

	/** Returns the document described by the xml string */
	public static Document buildDocumentFromXML(String xml) throws XMLException {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			throw new XMLException("Parsing the xml string got", e);
		}
	}
}
