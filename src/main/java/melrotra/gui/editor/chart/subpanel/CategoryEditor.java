/*
 * Edits a category chart's naming rule as two fields, a prefix text and a digit count in a
 * spinner, which are read and written through a CategoryDataByPrefix. setCategoryData fills the
 * fields from existing data, and getCategoryData builds a new value from what is currently shown.
 * Until setCategoryData is called, the fields show the prefix "Category" and the spinner's initial
 * value.
 */
package melrotra.gui.editor.chart.subpanel;

import melrotra.gui.project.ProjectGUI;
import melrotra.gui.util.composite.LabelAndSpinner;
import melrotra.gui.util.composite.LabelAndText;
import melrotra.item.chart.data.shared.CategoryDataByPrefix;
import melrotra.item.chart.data.shared.ICategoryData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * Edits the names of the categories of a category chart: a prefix followed by the index of the
 * category, written with at least the given number of digits
 */
public class CategoryEditor extends Composite {
	private LabelAndText ltxPrefix;
	private LabelAndSpinner lspDigits;

	public CategoryEditor(Composite parent, ProjectGUI projectGUI) {
		super(parent, SWT.NONE);
		buildGUI();
	}

	private void buildGUI() {
		setLayout(new FillLayout());
		Group grpCategories = new Group(this, SWT.NONE);
		grpCategories.setText("Categories");
		grpCategories.setLayout(new GridLayout());
		ltxPrefix = new LabelAndText(grpCategories, "Prefix", 50, SWT.BORDER);
		ltxPrefix.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		ltxPrefix.setText("Category");
		lspDigits = new LabelAndSpinner(grpCategories, "Digits", 0, 9, 1, 50, SWT.BORDER);
		lspDigits.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}

	public void setCategoryData(ICategoryData data) {
		// The data must be a CategoryDataByPrefix; any other ICategoryData implementation makes
		// this cast throw a ClassCastException.
		CategoryDataByPrefix byPrefix = (CategoryDataByPrefix) data;
		ltxPrefix.setText(byPrefix.getPrefix());
		lspDigits.setSelection(byPrefix.getDigits());
	}

	public ICategoryData getCategoryData() {
		// Builds a new object from the current field contents on each call, so later edits in the
		// panel do not change a value returned earlier.
		return new CategoryDataByPrefix(ltxPrefix.getText(), lspDigits.getSelection());
	}
}
