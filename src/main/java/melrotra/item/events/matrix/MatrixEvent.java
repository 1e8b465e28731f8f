/*
 * Carries the full new content of a matrix; Matrix.fireChanged builds one event per change and
 * sends the same event to every listener.
 */
package melrotra.item.events.matrix;

import java.io.Serializable;

import melrotra.item.matrix.MatrixData;

/**
 * A matrix changed; carries its new content
 */
public class MatrixEvent implements Serializable {
	private static final long serialVersionUID = 1L;
	private MatrixData data;

	public MatrixEvent(MatrixData data) {
		this.data = data;
	}

	public MatrixData getData() {
		return data;
	}
}
