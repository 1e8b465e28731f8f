/*
 * Keeps one ColumnsMemory per MatrixType, built once in the static initializer, and hands it out
 * by type. Each adapter reads a cell as element y of values[x] through reflection, so the same
 * code works for every column array layout.
 */
package melrotra.item.matrix.memory;

import java.lang.reflect.Array;
import java.util.EnumMap;
import java.util.Map;

import melrotra.item.matrix.format.IMatrixFormat;
import melrotra.item.matrix.string.ObjectStringAdapter;
import melrotra.item.type.MatrixType;

/**
 * Gives the single memory adapter of each matrix type
 */
public class MatrixMemoryFlyweight {
	private static final Map<MatrixType, IMatrixMemory> adapters = new EnumMap<MatrixType, IMatrixMemory>(MatrixType.class);

	static {
		for (MatrixType type : MatrixType.values()) {
			adapters.put(type, new ColumnsMemory(type));
		}
	}

	/** The adapter reading matrices of the type */
	public static IMatrixMemory getAdapter(MatrixType type) {
		// EnumMap returns null for a null type; every declared type has an adapter.
		return adapters.get(type);
	}

	/**
	 * Reads the columns as arrays (double[], String[], Timestamp[], boolean[]), boxing each value
	 */
	private static class ColumnsMemory implements IMatrixMemory {
		private MatrixType type;

		ColumnsMemory(MatrixType type) {
			this.type = type;
		}

		public boolean equals(Object[] values1, int x1, int y1, Object[] values2, int x2, int y2) {
			Object value1 = convertValueToObject(values1, x1, y1);
			Object value2 = convertValueToObject(values2, x2, y2);
			// Cells are boxed before the comparison, so Double.equals applies: NaN equals NaN,
			// while 0.0 and -0.0 differ.
			return value1 == null ? value2 == null : value1.equals(value2);
		}

		public String getItemAsString(int x, int y, Object[] values, IMatrixFormat format) {
			return ObjectStringAdapter.format(convertValueToObject(values, x, y), type, format);
		}

		public Object convertValueToObject(Object[] values, int x, int y) {
			return Array.get(values[x], y);
		}
	}
}
