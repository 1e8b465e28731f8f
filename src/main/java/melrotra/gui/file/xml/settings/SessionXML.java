/*
 * Saves and restores the list of project locations opened at startup as XML: root "session", a
 * "projects" child, and one "project" element per location carrying its URL in a "location"
 * attribute. fromXML turns each URL back into a location through ProjectLocationFactory. Every
 * failure, whether from parsing, a wrong root or an unbuildable URL, comes out as an XMLException
 * wrapped with the session context.
 */
package melrotra.gui.file.xml.settings;

import java.util.ArrayList;
import java.util.List;

import melrotra.item.project.IProjectLocation;
import melrotra.item.project.ProjectLocationException;
import melrotra.item.project.ProjectLocationFactory;
import melrotra.util.XMLException;
import melrotra.util.XMLParser;
import melrotra.util.XMLWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** XML handling of the startup session */
public class SessionXML {
	/** Returns the xml string representing the session */
	public static String toXML(List<IProjectLocation> locations) throws XMLException {
		Document doc = XMLWriter.buildDocument();
		Element root = doc.createElement("session");
		doc.appendChild(root);
		Element projectsElem = doc.createElement("projects");
		root.appendChild(projectsElem);
		for (IProjectLocation location : locations) {
			Element projectElem = doc.createElement("project");
			projectsElem.appendChild(projectElem);
			projectElem.setAttribute("location", location.asURL());
		}
		return XMLWriter.documentToString(doc);
	}

	/** Returns a list of locations from the xml string provided */
	public static List<IProjectLocation> fromXML(String xmlString) throws XMLException {
		try {
			Document doc = XMLParser.buildDocumentFromXML(xmlString);
			Element root = doc.getDocumentElement();
			if (!root.getTagName().equals("session")) {
				throw new XMLException("The root of the document is not called 'session'");
			}
			NodeList projectsList = root.getElementsByTagName("project");
			List<IProjectLocation> locations = new ArrayList<IProjectLocation>();
			for (int i = 0; i < projectsList.getLength(); i++) {
				Element project = (Element) projectsList.item(i);
				String locationUrl = project.getAttribute("location");
				if (locationUrl.length() == 0) {
					locationUrl = "file://" + project.getAttribute("path");
				}
				try {
					locations.add(ProjectLocationFactory.buildLocation(locationUrl));
				} catch (ProjectLocationException e) {
					throw new XMLException("Getting the location from " + locationUrl + " got", e);
				}
			}
			return locations;
		} catch (XMLException e) {
			throw new XMLException("Reading the xml file describing the session properties got ", e);
		}
	}
}
