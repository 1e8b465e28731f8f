/*
 * Writes a FunctionHandler into an XML element and builds one back from it. The template and the
 * matrices are named by their package-qualified text, and each parameter is stored as its type
 * name plus its text. toXML writes one template child, then the input and output children in the
 * handler's order, then one parameter child for each value; fromXML reads them back by tag, in
 * document order. The template is looked up on the project's machine and the matrices in the
 * project, so both must be loaded before fromXML runs.
 */
package melrotra.item;

import java.sql.Timestamp;

import melrotra.item.matrix.Matrix;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectException;
import melrotra.item.template.Template;
import melrotra.item.type.ParameterType;
import melrotra.util.TimestampUtil;
import melrotra.util.XMLException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A function in the project file: &lt;function&gt;&lt;template name/&gt;&lt;input matrix/&gt;...
 * &lt;output matrix/&gt;...&lt;parameter type&gt;value&lt;/parameter&gt;...&lt;/function&gt;; an empty
 * parameter has no type. Its matrices come before it in the file.
 */
public class FunctionXML {

	/** Writes the template, the matrices and the parameters of the function into the element */
	public static void toXML(Document doc, Element element, FunctionHandler function) {
		Element templateElement = doc.createElement("template");
		templateElement.setAttribute("name", function.getTemplate().getNamePackage().toString());
		element.appendChild(templateElement);
		addMatrices(doc, element, "input", function.getMatricesIn());
		addMatrices(doc, element, "output", function.getMatricesOut());
		// Parameters keep their positions: a null value still gets a parameter element, only
		// without a type attribute, so fromXML leaves that slot null.
		for (Object parameter : function.getParameters()) {
			Element parameterElement = doc.createElement("parameter");
			if (parameter instanceof Double) {
				parameterElement.setAttribute("type", ParameterType.NUMERIC.name());
				parameterElement.setTextContent(parameter.toString());
			} else if (parameter instanceof Timestamp) {
				parameterElement.setAttribute("type", ParameterType.DATE.name());
				parameterElement.setTextContent(TimestampUtil.asStringTimestamp((Timestamp) parameter));
			} else if (parameter instanceof Boolean) {
				parameterElement.setAttribute("type", ParameterType.BOOLEAN.name());
				parameterElement.setTextContent(parameter.toString());
			} else if (parameter != null) {
				parameterElement.setAttribute("type", ParameterType.TEXT.name());
				parameterElement.setTextContent(parameter.toString());
			}
			element.appendChild(parameterElement);
		}
	}

	private static void addMatrices(Document doc, Element element, String tag, Matrix[] matrices) {
		for (Matrix matrix : matrices) {
			Element matrixElement = doc.createElement(tag);
			matrixElement.setAttribute("matrix", matrix.getNamePackage().toString());
			element.appendChild(matrixElement);
		}
	}

	/** Reads a function written by toXML; its template must be on the project's machine and its matrices in the project */
	public static FunctionHandler fromXML(Element element, NameAndPackage namePackage, Project project) throws XMLException, ProjectException {
		// getElementsByTagName searches all descendants, not only the direct children, and only
		// the first template element found is used.
		NodeList templateElements = element.getElementsByTagName("template");
		if (templateElements.getLength() == 0) {
			throw new XMLException("The function " + namePackage + " has no template");
		}
		NameAndPackage templateName = NameAndPackage.fromText(((Element) templateElements.item(0)).getAttribute("name"));
		Template template = project.getMachine().getTemplate(templateName);
		if (template == null) {
			throw new ProjectException("The template " + templateName + " of the function " + namePackage + " is not on the machine");
		}
		NodeList parameterElements = element.getElementsByTagName("parameter");
		Object[] parameters = new Object[parameterElements.getLength()];
		for (int i = 0; i < parameters.length; i++) {
			Element parameterElement = (Element) parameterElements.item(i);
			if (parameterElement.hasAttribute("type")) {
				try {
					// ParameterType.valueOf throws IllegalArgumentException on an unknown type
					// name, as valueFromText does on a bad value, so both cases become an
					// XMLException naming the parameter's index.
					parameters[i] = ParameterExtendedType.valueFromText(ParameterType.valueOf(parameterElement.getAttribute("type")),
							parameterElement.getTextContent());
				} catch (IllegalArgumentException e) {
					throw new XMLException("Reading the parameter " + i + " of the function " + namePackage + " got " + e.getMessage());
				}
			}
		}
		// Building the handler adds its listener to each distinct input matrix, so the function
		// recalculates as soon as the project changes one of them.
		return new FunctionHandler(namePackage, project, template, readMatrices(element, "input", project), readMatrices(element, "output", project),
				parameters);
	}

	private static Matrix[] readMatrices(Element element, String tag, Project project) throws ProjectException {
		NodeList matrixElements = element.getElementsByTagName(tag);
		Matrix[] matrices = new Matrix[matrixElements.getLength()];
		for (int i = 0; i < matrices.length; i++) {
			// NameAndPackage.fromText splits at the last dot, so "a.b.m" becomes package "a.b" and
			// name "m", matching the text that addMatrices wrote with toString.
			matrices[i] = project.getMatrix(NameAndPackage.fromText(((Element) matrixElements.item(i)).getAttribute("matrix")));
		}
		return matrices;
	}
}
