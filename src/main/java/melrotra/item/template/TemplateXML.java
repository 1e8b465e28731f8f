/*
 * Converts a Template to and from its XML definition. toXML builds a DOM document with the
 * template's attributes on the root, then one element per parameter, input and output. fromXML
 * reads the same shape back, matching only direct children by tag, so each kind keeps its order. A
 * root that is not template or has an empty name is rejected, and an unknown enum name in any type
 * attribute becomes an XMLException.
 */
package melrotra.item.template;

import java.util.ArrayList;
import java.util.List;

import melrotra.item.NameAndPackage;
import melrotra.item.ParameterDefinition;
import melrotra.item.ParameterExtendedType;
import melrotra.item.type.MatrixType;
import melrotra.item.type.ParameterType;
import melrotra.util.XMLException;
import melrotra.util.XMLParser;
import melrotra.util.XMLWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The definition file of a template:
 * &lt;template name package language code&gt;&lt;comment/&gt;
 * &lt;parameter name type optional textType&gt;&lt;info/&gt;&lt;choice/&gt;...&lt;/parameter&gt;...
 * &lt;input name type/&gt;... &lt;output name type callback/&gt;...&lt;/template&gt;
 */
public class TemplateXML {

	public static String toXML(Template template) throws XMLException {
		Document doc = XMLWriter.buildDocument();
		Element root = doc.createElement("template");
		// The root must be appended before anything else because matrixInfoToXML attaches its
		// elements through doc.getDocumentElement().
		doc.appendChild(root);
		root.setAttribute("name", template.getNamePackage().getName());
		root.setAttribute("package", template.getNamePackage().getPackage());
		root.setAttribute("language", template.getLanguage());
		root.setAttribute("code", template.getCode());
		// The comment element is written even when the comment is empty, and fromXML reads it back
		// with childText.
		addText(doc, root, "comment", template.getComment());
		for (ParameterDefinition parameter : template.getParameters()) {
			Element element = doc.createElement("parameter");
			ParameterExtendedType type = parameter.getExtendedType();
			element.setAttribute("name", parameter.getName());
			// Enum constants are stored by name() and read back with valueOf, so renaming a
			// constant makes older files fail to load.
			element.setAttribute("type", type.getType().name());
			element.setAttribute("optional", String.valueOf(parameter.isOptional()));
			element.setAttribute("textType", type.getTextType().name());
			addText(doc, element, "info", parameter.getInfo());
			for (String choice : type.getChoices()) {
				addText(doc, element, "choice", choice);
			}
			root.appendChild(element);
		}
		for (InputMatrixInfo input : template.getInputs()) {
			matrixInfoToXML(doc, "input", input);
		}
		for (OutputMatrixInfo output : template.getOutputs()) {
			// Outputs are appended after the inputs, and only outputs carry the callback
			// attribute.
			matrixInfoToXML(doc, "output", output).setAttribute("callback", String.valueOf(output.isCallback()));
		}
		return XMLWriter.documentToString(doc);
	}

	private static void addText(Document doc, Element parent, String tag, String text) {
		Element element = doc.createElement(tag);
		element.setTextContent(text);
		parent.appendChild(element);
	}

	/** Adds the element of the slot to the template */
	private static Element matrixInfoToXML(Document doc, String tag, MatrixInfo info) {
		Element element = doc.createElement(tag);
		element.setAttribute("name", info.getName());
		element.setAttribute("type", info.getType().name());
		doc.getDocumentElement().appendChild(element);
		return element;
	}

	public static Template fromXML(String xml) throws XMLException {
		Element root = XMLParser.buildDocumentFromXML(xml).getDocumentElement();
		NameAndPackage namePackage = new NameAndPackage(root.getAttribute("name"), root.getAttribute("package"));
		// A missing name attribute reads as an empty string in DOM, so it fails this check just
		// like an empty one.
		if (!root.getTagName().equals("template") || namePackage.getName().isEmpty()) {
			throw new XMLException("Not the definition of a template");
		}
		try {
			List<ParameterDefinition> parameters = new ArrayList<ParameterDefinition>();
			for (Element element : children(root, "parameter")) {
				List<String> choices = new ArrayList<String>();
				for (Element choice : children(element, "choice")) {
					choices.add(choice.getTextContent());
				}
				// A missing or unknown type or textType makes valueOf throw
				// IllegalArgumentException, which the catch below turns into an XMLException
				// naming the template; for example type="" fails.
				ParameterExtendedType type = new ParameterExtendedType(
						ParameterType.valueOf(element.getAttribute("type")),
						choices.toArray(new String[choices.size()]),
						ParameterExtendedType.TextType.valueOf(element.getAttribute("textType")));
				// parseBoolean ignores case and treats a missing attribute as false, so
				// optional="TRUE" gives true and no attribute gives false.
				parameters.add(new ParameterDefinition(element.getAttribute("name"), type, childText(element, "info"),
						Boolean.parseBoolean(element.getAttribute("optional"))));
			}
			List<InputMatrixInfo> inputs = new ArrayList<InputMatrixInfo>();
			for (Element element : children(root, "input")) {
				inputs.add(new InputMatrixInfo(element.getAttribute("name"), MatrixType.valueOf(element.getAttribute("type"))));
			}
			List<OutputMatrixInfo> outputs = new ArrayList<OutputMatrixInfo>();
			for (Element element : children(root, "output")) {
				outputs.add(new OutputMatrixInfo(element.getAttribute("name"), MatrixType.valueOf(element.getAttribute("type")),
						Boolean.parseBoolean(element.getAttribute("callback"))));
			}
			Template template = new Template(namePackage, root.getAttribute("language"), root.getAttribute("code"),
					parameters.toArray(new ParameterDefinition[parameters.size()]),
					inputs.toArray(new InputMatrixInfo[inputs.size()]),
					outputs.toArray(new OutputMatrixInfo[outputs.size()]));
			template.setComment(childText(root, "comment"));
			return template;
		} catch (IllegalArgumentException e) {
			throw new XMLException("The template " + namePackage + " has an unknown type", e);
		}
	}

	/** The child elements with the tag, in their order */
	private static List<Element> children(Element parent, String tag) {
		// Only direct children are matched, unlike getElementsByTagName, so nested elements with
		// the same tag are not picked up, and text nodes such as whitespace are skipped by the
		// instanceof test.
		List<Element> result = new ArrayList<Element>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i) instanceof Element && ((Element) nodes.item(i)).getTagName().equals(tag)) {
				result.add((Element) nodes.item(i));
			}
		}
		return result;
	}

	private static String childText(Element parent, String tag) {
		List<Element> elements = children(parent, tag);
		// Only the first element with the tag counts, and a missing one gives an empty string, so
		// a template without comment or info loads with "".
		return elements.isEmpty() ? "" : elements.get(0).getTextContent();
	}
}
