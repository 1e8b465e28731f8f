/*
 * Edits a 3D chart's data: a numeric matrix picked from the project, plus a start and a step for
 * each of the x (column) and y (row) bins. set3DData copies a Chart3DData into the widgets as
 * text. get3DData reads them back, checks that a matrix is chosen, then parses the four numbers,
 * and throws a ChartException with a readable message on the first problem it finds.
 */
package melrotra.gui.editor.chart.subpanel;

import melrotra.gui.project.ProjectGUI;
import melrotra.gui.util.MessageBoxExceptionListener;
import melrotra.gui.util.composite.LabelAndItemChoice;
import melrotra.gui.util.composite.LabelAndText;
import melrotra.item.NameAndPackage;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.IntervalByStep;
import melrotra.item.chart.data.shared.Chart3DData;
import melrotra.item.matrix.filter.MatrixFilterByType;
import melrotra.item.type.ItemType;
import melrotra.item.type.MatrixType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * Edits the data of a 3D chart: the numeric matrix of the z values, and where the bins of its
 * columns (x) and rows (y) start and how wide they are
 */
public class Chart3DDataPanel extends Composite {
	private ProjectGUI projectGUI;
	private LabelAndItemChoice lchValues;
	private LabelAndText ltxXStart, ltxXStep, ltxYStart, ltxYStep;

	public Chart3DDataPanel(Composite parent, ProjectGUI projectGUI) {
		super(parent, SWT.NONE);
		this.projectGUI = projectGUI;
		buildGUI();
	}

	private void buildGUI() {
		setLayout(new GridLayout());
		// One label width is shared by the matrix chooser and all four number fields, so their
		// input boxes line up.
		int align = 60;
		lchValues = new LabelAndItemChoice(this, projectGUI, ItemType.MATRIX, "Values", align, SWT.BORDER, new MatrixFilterByType(MatrixType.NUMERIC),
				new MessageBoxExceptionListener(getShell(), "3D chart", "Choosing the values matrix got"));
		lchValues.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Group grpX = new Group(this, SWT.NONE);
		grpX.setText("X (columns)");
		grpX.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		grpX.setLayout(new GridLayout());
		ltxXStart = addNumber(grpX, "Start", "0", align);
		ltxXStep = addNumber(grpX, "Step", "1", align);
		Group grpY = new Group(this, SWT.NONE);
		grpY.setText("Y (rows)");
		grpY.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		grpY.setLayout(new GridLayout());
		ltxYStart = addNumber(grpY, "Start", "0", align);
		ltxYStep = addNumber(grpY, "Step", "1", align);
	}

	/**
	 * Creates one labelled, horizontally filling text field that starts with the given default
	 * text.
	 */
	private LabelAndText addNumber(Composite parent, String label, String defaultText, int align) {
		LabelAndText ltx = new LabelAndText(parent, label, align, SWT.BORDER);
		ltx.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		ltx.setText(defaultText);
		return ltx;
	}

	/**
	 * The numbers are written with String.valueOf, so a start of 0 shows as "0.0"; readNumber
	 * parses that text back to the same double.
	 */
	public void set3DData(Chart3DData data) {
		lchValues.setNamePackage(data.getValuesNamePackage());
		ltxXStart.setText(String.valueOf(data.getX().getStart()));
		ltxXStep.setText(String.valueOf(data.getX().getStep()));
		ltxYStart.setText(String.valueOf(data.getY().getStart()));
		ltxYStep.setText(String.valueOf(data.getY().getStep()));
	}

	/**
	 * @throws ChartException if no matrix is chosen or a start or step is not a number
	 */
	public Chart3DData get3DData() throws ChartException {
		NameAndPackage values = lchValues.getNamePackage();
		// With no matrix chosen, this fails before any number is parsed.
		if (values == null) {
			throw new ChartException("Choose the values matrix");
		}
		// The numbers are read in the order x start, x step, y start, y step, so the exception
		// names the first field that does not parse.
		IntervalByStep x = new IntervalByStep(readNumber(ltxXStart, "x start"), readNumber(ltxXStep, "x step"));
		IntervalByStep y = new IntervalByStep(readNumber(ltxYStart, "y start"), readNumber(ltxYStep, "y step"));
		return new Chart3DData(values, x, y);
	}

	/**
	 * Trims the text before parsing, so " 2.5 " gives 2.5. Text that does not parse, such as "abc"
	 * in the x start field, raises a ChartException reading "The x start abc is not a number",
	 * which shows the untrimmed text.
	 */
	private static double readNumber(LabelAndText ltx, String what) throws ChartException {
		try {
			return Double.parseDouble(ltx.getText().trim());
		} catch (NumberFormatException e) {
			throw new ChartException("The " + what + " " + ltx.getText() + " is not a number");
		}
	}
}
