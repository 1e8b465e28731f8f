/*
 * Saves a project as one XML document and loads it back. save writes a settings element, then goes
 * through ItemType in declaration order and writes one element per item, named after the
 * lowercased type. Each item element has name and package attributes, a comment child, and the
 * content that itemToXML adds. load walks the root's child elements in file order, rebuilds each
 * item through itemFromXML and adds it to a new Project, so a reference from one item to another
 * is resolved against the items added before it. Only FileProjectLocation locations can be read or
 * written.
 */
package melrotra.item.project;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import melrotra.file.FileLoader;
import melrotra.file.FileSaver;
import melrotra.item.FunctionHandler;
import melrotra.item.FunctionXML;
import melrotra.item.Item;
import melrotra.item.Machine;
import melrotra.item.NameAndPackage;
import melrotra.item.Presentation;
import melrotra.item.Timer;
import melrotra.item.TimerXML;
import melrotra.item.chart.Chart;
import melrotra.item.chart.ChartXML;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.MatrixXML;
import melrotra.item.settings.ProjectSettings;
import melrotra.item.type.ItemType;
import melrotra.util.XMLException;
import melrotra.util.XMLParser;
import melrotra.util.XMLWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Writes a project to its file and reads it back.
 * &lt;project&gt;&lt;settings useThreads debug/&gt;&lt;matrix name package&gt;&lt;comment/&gt;...&lt;/matrix&gt;...&lt;/project&gt;
 * The items are written in the order of their types, so an item follows the items it uses.
 */
public class ProjectXML {

	/** Writes the project to the file of its location */
	public static void save(Project project) throws ProjectException {
		try {
			Document doc = XMLWriter.buildDocument();
			Element root = doc.createElement("project");
			doc.appendChild(root);
			Element settings = doc.createElement("settings");
			settings.setAttribute("useThreads", String.valueOf(project.getSettings().doesUseThreads()));
			settings.setAttribute("debug", String.valueOf(project.getSettings().isDebug()));
			root.appendChild(settings);
			for (ItemType type : ItemType.values()) {
				for (Item item : project.getItems(type)) {
					Element element = doc.createElement(type.name().toLowerCase());
					element.setAttribute("name", item.getNamePackage().getName());
					element.setAttribute("package", item.getNamePackage().getPackage());
					Element comment = doc.createElement("comment");
					comment.setTextContent(item.getComment());
					element.appendChild(comment);
					itemToXML(doc, element, item);
					root.appendChild(element);
				}
			}
			// The modified flag is cleared only after the file has been written; a failure leaves
			// it set.
			FileSaver.saveFile(getFile(project.getLocation()).getPath(), XMLWriter.documentToString(doc));
			project.setModified(false);
		} catch (XMLException e) {
			throw new ProjectException("Writing the project " + project.getLocation() + " got", e);
		} catch (IOException e) {
			throw new ProjectException("Writing the project " + project.getLocation() + " got", e);
		}
	}

	/** Reads the project kept at the location */
	public static Project load(IProjectLocation location, Machine machine) throws ProjectException {
		Project project = new Project(machine);
		project.setLocation(location);
		try {
			Element root = XMLParser.buildDocumentFromXML(FileLoader.loadFile(getFile(location))).getDocumentElement();
			if (!"project".equals(root.getTagName())) {
				throw new XMLException("The root of the document is not called 'project'");
			}
			NodeList children = root.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				Node node = children.item(i);
				// Whitespace text and any other non-element nodes between the items are skipped.
				if (!(node instanceof Element)) {
					continue;
				}
				Element element = (Element) node;
				if ("settings".equals(element.getTagName())) {
					ProjectSettings settings = new ProjectSettings();
					settings.setUseThreads(Boolean.parseBoolean(element.getAttribute("useThreads")));
					settings.setDebug(Boolean.parseBoolean(element.getAttribute("debug")));
					project.setSettings(settings);
				} else {
					// A missing attribute reads as an empty string, so an element without a
					// package attribute gets the empty package.
					NameAndPackage namePackage = new NameAndPackage(element.getAttribute("name"), element.getAttribute("package"));
					Item item = itemFromXML(element, namePackage, project);
					// getElementsByTagName searches all descendants, and only the first comment
					// found is used.
					NodeList comments = element.getElementsByTagName("comment");
					if (comments.getLength() > 0) {
						item.setComment(comments.item(0).getTextContent());
					}
					// A second item with the same type and name makes addItem throw
					// ProjectException, which ends the loading.
					project.addItem(item);
				}
			}
		} catch (XMLException e) {
			throw new ProjectException("Reading the project " + location + " got", e);
		} catch (IOException e) {
			throw new ProjectException("Reading the project " + location + " got", e);
		}
		// Loading marked the project modified through setSettings and addItem, so a freshly read
		// project is reset to unmodified here.
		project.setModified(false);
		return project;
	}

	private static void itemToXML(Document doc, Element element, Item item) throws XMLException {
		switch (item.getItemType()) {
		case MATRIX:
			MatrixXML.toXML(doc, element, (Matrix) item);
			break;
		case CHART:
			ChartXML.toXML(doc, element, (Chart) item);
			break;
		case PRESENTATION:
			for (Matrix matrix : ((Presentation) item).getMatrices()) {
				Element matrixElement = doc.createElement("matrix");
				// The name is written with NameAndPackage.toString and read back with
				// NameAndPackage.fromText, so the two must stay inverse.
				matrixElement.setAttribute("name", matrix.getNamePackage().toString());
				element.appendChild(matrixElement);
			}
			break;
		case TIMER:
			TimerXML.toXML(doc, element, (Timer) item);
			break;
		case FUNCTION:
			FunctionXML.toXML(doc, element, (FunctionHandler) item);
			break;
		default:
			// This is an unchecked exception, and save does not wrap it in ProjectException.
			throw new IllegalArgumentException("Items of type " + item.getItemType() + " cannot be written");
		}
	}

	private static Item itemFromXML(Element element, NameAndPackage namePackage, Project project) throws XMLException, ProjectException {
		String tag = element.getTagName();
		// The tags match the lowercased type names that save writes.
		if (tag.equals("matrix")) {
			return MatrixXML.fromXML(element, namePackage);
		}
		if (tag.equals("chart")) {
			return ChartXML.fromXML(element, namePackage, project);
		}
		if (tag.equals("presentation")) {
			List<Matrix> matrices = new ArrayList<Matrix>();
			NodeList matrixElements = element.getElementsByTagName("matrix");
			for (int i = 0; i < matrixElements.getLength(); i++) {
				// The matrix must already be in the project, so a presentation listed before its
				// matrix fails with ProjectException.
				matrices.add(project.getMatrix(NameAndPackage.fromText(((Element) matrixElements.item(i)).getAttribute("name"))));
			}
			return new Presentation(namePackage, matrices);
		}
		if (tag.equals("timer")) {
			return TimerXML.fromXML(element, namePackage, project);
		}
		if (tag.equals("function")) {
			return FunctionXML.fromXML(element, namePackage, project);
		}
		throw new XMLException("The element " + tag + " is not an item of a project");
	}

	private static File getFile(IProjectLocation location) throws ProjectException {
		if (!(location instanceof FileProjectLocation)) {
			// A location of any other kind is refused before any file work, with its URL in the
			// message.
			throw new ProjectException("The project location " + location.asURL() + " is not a file");
		}
		return ((FileProjectLocation) location).getFile();
	}
}
