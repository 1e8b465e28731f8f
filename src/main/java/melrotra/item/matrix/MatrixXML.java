/*
 * Moves a matrix between its DOM element and memory. toXML sets the type attribute and adds one
 * column element per column array, with one v element per row. fromXML rebuilds the column arrays
 * from those elements and wraps them in a new Matrix. Type names and cell texts are written in
 * forms that fromXML parses back to the same type.
 */
package melrotra.item.matrix;

import java.lang.reflect.Array;
import java.sql.Timestamp;

import melrotra.item.NameAndPackage;
import melrotra.item.type.MatrixType;
import melrotra.util.TimestampUtil;
import melrotra.util.XMLException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A matrix in the project file: &lt;matrix type="NUMERIC"&gt;&lt;column&gt;&lt;v&gt;1.0&lt;/v&gt;...&lt;/column&gt;...&lt;/matrix&gt;
 */
public class MatrixXML {

	/** Writes the type and the values of the matrix into the element */
	public static void toXML(Document doc, Element element, Matrix matrix) {
		element.setAttribute("type", matrix.getMatrixType().name());
		for (Object column : matrix.getValues()) {
			Element columnElement = doc.createElement("column");
			// Columns are walked through reflection because each one is a primitive or an object
			// array, depending on the type. A column of length zero gives an empty column element.
			for (int y = 0; y < Array.getLength(column); y++) {
				Element value = doc.createElement("v");
				Object v = Array.get(column, y);
				// String.valueOf writes 1.0 as "1.0" for Double.parseDouble and booleans as "true"
				// or "false"; a null cell of an object column becomes the text "null".
				value.setTextContent(v instanceof Timestamp ? TimestampUtil.asStringTimestamp((Timestamp) v) : String.valueOf(v));
				columnElement.appendChild(value);
			}
			element.appendChild(columnElement);
		}
	}

	/** Reads a matrix written by toXML */
	public static Matrix fromXML(Element element, NameAndPackage namePackage) throws XMLException {
		MatrixType type;
		try {
			// A missing attribute reads as an empty string, which valueOf rejects like any unknown
			// name.
			type = MatrixType.valueOf(element.getAttribute("type"));
		} catch (IllegalArgumentException e) {
			throw new XMLException("The matrix " + namePackage + " has the unknown type " + element.getAttribute("type"));
		}
		NodeList columns = element.getElementsByTagName("column");
		Object[] values = new Object[columns.getLength()];
		for (int x = 0; x < values.length; x++) {
			NodeList cells = ((Element) columns.item(x)).getElementsByTagName("v");
			Object column = Matrix.newColumn(type, cells.getLength());
			for (int y = 0; y < cells.getLength(); y++) {
				String text = cells.item(y).getTextContent();
				try {
					switch (type) {
					case NUMERIC:
						Array.setDouble(column, y, Double.parseDouble(text));
						break;
					case BOOLEAN:
						// parseBoolean never fails: any text other than true, in any case, gives
						// false.
						Array.setBoolean(column, y, Boolean.parseBoolean(text));
						break;
					case DATE:
						Array.set(column, y, TimestampUtil.fromPartialString(text));
						break;
					default:
						Array.set(column, y, text);
					}
				} catch (NumberFormatException e) {
					throw new XMLException("The value " + text + " of the matrix " + namePackage + " is not a number", e);
				} catch (TimestampUtil.TimestampParseException e) {
					throw new XMLException("The value " + text + " of the matrix " + namePackage + " is not a date", e);
				}
			}
			values[x] = column;
		}
		return new Matrix(namePackage, type, values);
	}
}
