/*
 * Creates empty DOM documents and writes them as indented xml text using the JAXP factories,
 * turning any failure into an XMLException that keeps the cause.
 */
package melrotra.util;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/** Builds empty DOM documents and writes documents as indented xml strings */
public class XMLWriter {

	/** Returns a new empty document */
	public static Document buildDocument() throws XMLException {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (Exception e) {
			// Catching Exception wraps runtime failures as well as the checked
			// ParserConfigurationException.
			throw new XMLException("Building a new xml document got", e);
		}
	}

	/** Returns the document as an indented xml string */
	public static String documentToString(Document doc) throws XMLException {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// This namespaced key sets the indent to two spaces per level; without it the indent
			// width is left to the transformer.
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			StringWriter writer = new StringWriter();
			// A transformer built with no stylesheet copies the DOM tree unchanged into the
			// writer.
			transformer.transform(new DOMSource(doc), new StreamResult(writer));
			return writer.toString();
		} catch (Exception e) {
			throw new XMLException("Writing the xml document got", e);
		}
	}
}
