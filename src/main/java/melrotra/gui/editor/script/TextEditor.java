/*
 * Shows an editable script in a StyledText with a status label below it, and colours comments,
 * quotes, separators and keywords. Ranges come from SyntaxHighlightParser: setText parses at once,
 * while later edits only mark the text unsaved and notify a SyntaxHighLightThread, which reads the
 * text through a provider and hands ranges back to displaySyntaxtHighLight. The label shows the
 * caret's line, the line count and the column, and disposing the composite notifies the thread.
 */
package melrotra.gui.editor.script;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import melrotra.gui.editor.script.syntax.Range;
import melrotra.gui.editor.script.syntax.RangeType;
import melrotra.gui.editor.script.syntax.SyntaxHighlightParser;
import melrotra.gui.editor.script.syntax.SyntaxHighlightStructure;
import melrotra.item.template.script.ILanguageSyntax;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CaretEvent;
import org.eclipse.swt.custom.CaretListener;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class TextEditor extends Composite
{
	private StyledText txtEditor;
	private boolean needsToBeSaved;
	private Label lblStatus;
	/**
	 * System colours belong to the Display and are only looked up here, never created, so nothing
	 * here disposes them.
	 */
	private EnumMap<RangeType, Color> mapColorsByRangeType = new EnumMap<RangeType, Color>(RangeType.class);
	/**
	 * One structure per content type name; the first language passed for a name builds it, and
	 * later calls with that name reuse it whatever language they pass.
	 */
	private Map<String, SyntaxHighlightStructure> mapHighlightByType = new HashMap<String, SyntaxHighlightStructure>();
	private SyntaxHighLightThread syntaxThread;

	public TextEditor(Composite parent, int style)
	{
		super(parent, style);
		addColor(RangeType.COMMENT, SWT.COLOR_DARK_GRAY);
		addColor(RangeType.QUOTE, SWT.COLOR_DARK_GREEN);
		addColor(RangeType.SEPARATOR, SWT.COLOR_DARK_CYAN);
		addColor(RangeType.KEYWORD, SWT.COLOR_DARK_RED);

		buildGUI();

		// Created after buildGUI even though the listeners added there use syntaxThread; they fire
		// only on text or caret changes, and none happens before this point.
		syntaxThread = new SyntaxHighLightThread(getDisplay(), new SyntaxHighLightThread.ITextProvider()
		{
			@Override
			public String getText()
			{
				return txtEditor.getText();
			}
		}, new SyntaxHighLightThread.ISyntaxHighLightDisplayer()
		{
			@Override
			public void display(List<Range> lst)
			{
				displaySyntaxtHighLight(lst);
			}
		});
		syntaxThread.startTextParsingWorkflow();
	}

	private void addColor(RangeType rangeType, int iColorId)
	{
		mapColorsByRangeType.put(rangeType, getDisplay().getSystemColor(iColorId));
	}

	/**
	 * Builds the GUI.
	 */
	private void buildGUI()
	{
		setLayout(new GridLayout());

		txtEditor = new StyledText(this, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		// Long lines scroll instead of widening the column, which would push the status label
		// out of sight.
		gridData.widthHint = 1;
		txtEditor.setLayoutData(gridData);
		txtEditor.addModifyListener(new ModifyListener()
		{
			@Override
			public void modifyText(ModifyEvent event)
			{
				// Every edit marks the editor as unsaved until textHasBeenSaved is called.
				needsToBeSaved = true;
				syntaxThread.textNeedsToBeParsed();
			}
		});
		txtEditor.addCaretListener(new CaretListener()
		{
			@Override
			public void caretMoved(CaretEvent event)
			{
				displayLineNumber(event.caretOffset);
			}
		});

		lblStatus = new Label(this, SWT.RIGHT);
		lblStatus.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		addDisposeListener(new DisposeListener()
		{
			@Override
			public void widgetDisposed(DisposeEvent event)
			{
				syntaxThread.editorHasBeenDisposed();
			}
		});
	}

	public void textHasBeenSaved()
	{
		needsToBeSaved = false;
	}

	public String getText()
	{
		return txtEditor.getText();
	}

	public void setText(String sText, String sContentTypeName, ILanguageSyntax language)
	{
		SyntaxHighlightStructure structure = mapHighlightByType.get(sContentTypeName);
		if (structure == null)
		{
			structure = new SyntaxHighlightStructure(language);
			mapHighlightByType.put(sContentTypeName, structure);
		}

		txtEditor.setText(sText);
		// Parsed on the caller's thread so the new text is coloured at once, without waiting for
		// syntaxThread.
		List<Range> lstRanges = SyntaxHighlightParser.parse(sText, structure);
		syntaxThread.currentStructureChanged(structure);
		displaySyntaxtHighLight(lstRanges);
		displayLineNumber(txtEditor.getCaretOffset());
	}

	private void displaySyntaxtHighLight(List<Range> lst)
	{
		Color colorWhite = getDisplay().getSystemColor(SWT.COLOR_WHITE);
		// The styles of the previous parse go first, so text that is no longer a keyword, quote or
		// comment loses its colour.
		txtEditor.setStyleRanges(new StyleRange[0]);
		for (Range range : lst)
		{
			// Length is end minus start: a quote range from 6 to 17 becomes offset 6, length 11,
			// drawn in its type's colour on white.
			StyleRange styleRangeWhite = new StyleRange(range.getFrom(), range.getTo() - range.getFrom(), mapColorsByRangeType.get(range.getType()), colorWhite);
			txtEditor.setStyleRange(styleRangeWhite);
		}
	}

	public boolean needsToBeSaved()
	{
		return needsToBeSaved;
	}

	private void displayLineNumber(int iPos)
	{
		int iLines = txtEditor.getLineCount();
		int iCurrentLine = txtEditor.getLineAtOffset(iPos);
		int iColumn = iPos - txtEditor.getOffsetAtLine(iCurrentLine);
		lblStatus.setText(String.valueOf(iCurrentLine + 1) + "/" + iLines + ":" + (iColumn + 1));
	}

	public void enableTextEditor(boolean bEnabled)
	{
		txtEditor.setEnabled(bEnabled);
	}
}
