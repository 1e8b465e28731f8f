package melrotra.gui.editor.script.syntax;

import java.util.List;

import melrotra.item.template.script.JythonSyntax;

import org.junit.Assert;
import org.junit.Test;

/**
 * Tests {@link SyntaxHighlightParser}.
 */
public class SyntaxHighlightParserTest
{
	/**
	 * Tests {@link SyntaxHighlightParser#getRanges()}.
	 */
	@Test
	public void testGetRanges()
	{
		// Patterns hold no match state, so one structure serves all three texts.
		SyntaxHighlightStructure structure = new SyntaxHighlightStructure(new JythonSyntax());
		List<Range> lst = getRanges(structure, "from melrotra.item.functions import IFunction");
		Assert.assertEquals(4, lst.size());
		Assert.assertTrue(lst.contains(new Range(0, 4, RangeType.KEYWORD)));
		// Each '.' is a separator, at offsets 13 and 18 in "from melrotra.item.functions import
		// IFunction".
		Assert.assertTrue(lst.contains(new Range(13, 14, RangeType.SEPARATOR)));
		Assert.assertTrue(lst.contains(new Range(18, 19, RangeType.SEPARATOR)));
		Assert.assertTrue(lst.contains(new Range(29, 35, RangeType.KEYWORD)));

		lst = getRanges(structure, "print \"Parameter\", arrParameter[0]");
		Assert.assertEquals(5, lst.size());
		Assert.assertTrue(lst.contains(new Range(0, 5, RangeType.KEYWORD)));
		// The quote range includes both quote marks: 11 characters, from 6 up to 17.
		Assert.assertTrue(lst.contains(new Range(6, 17, RangeType.QUOTE)));
		Assert.assertTrue(lst.contains(new Range(17, 18, RangeType.SEPARATOR)));
		Assert.assertTrue(lst.contains(new Range(31, 32, RangeType.SEPARATOR)));
		Assert.assertTrue(lst.contains(new Range(33, 34, RangeType.SEPARATOR)));

		lst = getRanges(structure, "testcomment\n# skeleton of a python function\n");
		Assert.assertEquals(1, lst.size());
		// The comment runs from '#' at offset 12 through its trailing newline, ending at 44.
		Assert.assertTrue(lst.contains(new Range(12, 44, RangeType.COMMENT)));

		// A comment on the last line, with no line break after it, runs to the end of the text.
		lst = getRanges(structure, "testcomment\n# last line");
		Assert.assertEquals(1, lst.size());
		Assert.assertTrue(lst.contains(new Range(12, 23, RangeType.COMMENT)));
	}

	/**
	 * Calculate ranges for parameters.
	 * 
	 * @param structure
	 *            structure
	 * @param sText
	 *            text to be parsed
	 * @return List ranges
	 */
	private List<Range> getRanges(SyntaxHighlightStructure structure, String sText)
	{
		SyntaxHighlightParser parser = new SyntaxHighlightParser(sText, structure);
		parser.parse();
		return parser.getRanges();
	}
}
