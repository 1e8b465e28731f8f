package melrotra.item.matrix.string;

import java.lang.reflect.Array;
import java.text.ParseException;

import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.format.IMatrixFormat;
import melrotra.item.matrix.memory.IMatrixMemory;
import melrotra.item.type.MatrixType;

/**
 * Turns the columns of a matrix into texts and back. Both string matrices are column-major:
 * strings[column][row].
 */
public class MatrixStringTransformer {

	/** The text of every cell, strings[column][row] */
	public static String[][] toStringMatrix(Object[] values, IMatrixMemory memory, IMatrixFormat format) {
		String[][] strings = new String[values.length][];
		for (int x = 0; x < values.length; x++) {
			int sizeY = Array.getLength(values[x]);
			strings[x] = new String[sizeY];
			for (int y = 0; y < sizeY; y++) {
				strings[x][y] = memory.getItemAsString(x, y, values, format);
			}
		}
		return strings;
	}

	/**
	 * The columns of a matrix of the type read from strings[column][row]; the first text that is
	 * not a value of the type stops the reading.
	 */
	public static Object[] fromStringMatrix(String[][] strings, MatrixType type, IMatrixFormat format) throws ParseException {
		Object[] values = new Object[strings.length];
		for (int x = 0; x < strings.length; x++) {
			Object column = Matrix.newColumn(type, strings[x].length);
			for (int y = 0; y < strings[x].length; y++) {
				try {
					Array.set(column, y, ObjectStringAdapter.parse(strings[x][y], type, format));
				} catch (ParseException e) {
					throw new ParseException("The value \"" + strings[x][y] + "\" in column " + x + ", row " + y + " is not of type " + type, y);
				}
			}
			values[x] = column;
		}
		return values;
	}
}
