/*
 * Round-trips matrices between values and editor texts with the default format. A numeric matrix
 * goes to texts and back, then a date column does the same. A text that is not a number must raise
 * a ParseException that names its cell. Values are given as an Object[] of typed column arrays,
 * and texts come back as [column][row].
 */
package melrotra.item.matrix.string;

import java.sql.Timestamp;
import java.text.ParseException;

import melrotra.item.matrix.format.DefaultMatrixFormat;
import melrotra.item.matrix.memory.MatrixMemoryFlyweight;
import melrotra.item.type.MatrixType;

import org.junit.Assert;
import org.junit.Test;

/** The editor shows a matrix as texts and saves the texts back as values */
public class MatrixStringTransformerTest {

	@Test
	public void testTextsReadBackAsTheSameValues() throws ParseException {
		DefaultMatrixFormat format = DefaultMatrixFormat.getInstance();
		Object[] numbers = { new double[] { 1.5, -2 }, new double[] { 0, 1e6 } };
		String[][] texts = MatrixStringTransformer.toStringMatrix(numbers, MatrixMemoryFlyweight.getAdapter(MatrixType.NUMERIC), format);
		Assert.assertEquals("1.5", texts[0][0]);
		// 1e6 is written out in full with no exponent, so the text reads back to the same double.
		Assert.assertEquals("1000000", texts[1][1]);
		Object[] back = MatrixStringTransformer.fromStringMatrix(texts, MatrixType.NUMERIC, format);
		// A delta of 0 requires an exact round trip; only column 1 is compared.
		Assert.assertArrayEquals((double[]) numbers[1], (double[]) back[1], 0);

		// A timestamp with no fraction of a second; its text must match it without any fraction
		// part.
		Object[] dates = { new Timestamp[] { Timestamp.valueOf("2008-10-24 10:11:23") } };
		texts = MatrixStringTransformer.toStringMatrix(dates, MatrixMemoryFlyweight.getAdapter(MatrixType.DATE), format);
		Assert.assertEquals("2008-10-24 10:11:23", texts[0][0]);
		Assert.assertArrayEquals((Timestamp[]) dates[0], (Timestamp[]) MatrixStringTransformer.fromStringMatrix(texts, MatrixType.DATE, format)[0]);
	}

	@Test
	public void testValueNotOfTheTypeNamesItsCell() {
		try {
			// Column 0 holds "1" and then "2x", so the bad cell is column 0, row 1, and the
			// message must name it so.
			MatrixStringTransformer.fromStringMatrix(new String[][] { { "1", "2x" } }, MatrixType.NUMERIC, DefaultMatrixFormat.getInstance());
			Assert.fail("2x is not a number");
		} catch (ParseException e) {
			Assert.assertTrue(e.getMessage(), e.getMessage().contains("column 0, row 1"));
		}
	}
}
