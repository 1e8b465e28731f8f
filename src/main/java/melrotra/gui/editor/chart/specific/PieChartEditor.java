/*
 * Editor for pie charts. A settings group on the left holds the title and the section colors, and
 * a sections group on the right chooses two vector matrices: text for the section names and
 * numeric for the values. setChart fills these widgets from a remote pie chart, and getChart turns
 * them into a chart build with title, colors and data parts. Both vectors must be chosen before a
 * build or a default name can be made; otherwise a ChartException asks the user to choose them.
 */
package melrotra.gui.editor.chart.specific;

import java.rmi.RemoteException;

import melrotra.gui.GUIException;
import melrotra.gui.editor.chart.SpecificChartEditor;
import melrotra.gui.editor.chart.subpanel.SeriesColorDialog;
import melrotra.gui.help.HelpHelper;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.MessageBoxExceptionListener;
import melrotra.gui.util.SWTUtils;
import melrotra.gui.util.composite.LabelAndItemChoice;
import melrotra.gui.util.composite.LabelAndText;
import melrotra.item.NameAndPackage;
import melrotra.item.build.chart.ChartBuild;
import melrotra.item.build.chart.PieDataBuildPart;
import melrotra.item.build.chart.SeriesColorsBuildPart;
import melrotra.item.build.chart.TitleBuildPart;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.SeriesColors;
import melrotra.item.chart.data.shared.PieData;
import melrotra.item.matrix.filter.VectorFilterByType;
import melrotra.item.type.ChartType;
import melrotra.item.type.ItemType;
import melrotra.item.type.MatrixType;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.ri.chart.IRPieChart;
import melrotra.remote.util.RemoteItemHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * An editor for pie charts: the title and section colors in the left column, the vectors of the
 * section names and values in the right.
 */
public class PieChartEditor extends SpecificChartEditor {
	private LabelAndText ltxTitle;
	private LabelAndItemChoice lchKeys;
	private LabelAndItemChoice lchValues;
	/**
	 * The colors are held here across the colors dialog, setChart and getChart, and a new chart
	 * starts with a freshly built value.
	 */
	private SeriesColors sectionColors = new SeriesColors();
	private HelpHelper.HelpHelperForWindow helper;

	public PieChartEditor(Composite parent, ProjectGUI projectGUI) {
		super(parent, projectGUI);
		// All widgets are built in the constructor, so setChart can be called as soon as the
		// editor exists.
		buildGUI(projectGUI.getDialogSettings());
	}

	protected void buildGUI(final DialogSettings dialogSettings) {
		// Two columns, so the settings group and the sections group sit side by side.
		setLayout(new GridLayout(2, false));
		// F1 help is tied to this editor, and the helper is kept for showHelp.
		helper = dialogSettings.getHelpHelper().from(this, this).addF1HelpToSWTWindow();

		Group grpSetting = new Group(this, SWT.NULL);
		grpSetting.setText("Settings");
		grpSetting.setLayoutData(new GridData(GridData.FILL_VERTICAL));
		grpSetting.setLayout(new GridLayout());
		ltxTitle = new LabelAndText(grpSetting, "Title", 40, SWT.BORDER);
		GridData titleData = new GridData(GridData.FILL_HORIZONTAL);
		titleData.widthHint = 180;
		ltxTitle.setLayoutData(titleData);
		// A new chart is titled Chart until the user or setChart changes it.
		ltxTitle.setText("Chart");
		SWTUtils.addPushButton(grpSetting, "Section Colors...", dialogSettings.getImagePool().getImage("set"), new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// This is the same colors dialog that charts with axes use for their series,
				// labelled Section here.
				sectionColors = SeriesColorDialog.editSeriesColors(getShell(), sectionColors, "Section", dialogSettings);
			}
		});

		Group grpValues = new Group(this, SWT.NULL);
		grpValues.setText("Sections");
		// Only the sections group takes the spare space, so it grows with the window while the
		// settings group keeps its width.
		grpValues.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		grpValues.setLayout(new GridLayout());
		// The names choice is filtered to text vectors, and errors raised while choosing are shown
		// in a message box.
		lchKeys = new LabelAndItemChoice(grpValues, getProjectGUI(), ItemType.MATRIX, "Names", 60, SWT.BORDER, new VectorFilterByType(MatrixType.TEXT),
				new MessageBoxExceptionListener(getShell(), "pie chart", "Choosing the names matrix got"));
		lchKeys.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// The values choice is filtered to numeric vectors.
		lchValues = new LabelAndItemChoice(grpValues, getProjectGUI(), ItemType.MATRIX, "Values", 60, SWT.BORDER, new VectorFilterByType(
				MatrixType.NUMERIC), new MessageBoxExceptionListener(getShell(), "pie chart", "Choosing the values matrix got"));
		lchValues.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}

	@Override
	public void setChart(IRChart chartItem) throws ChartException, GUIException {
		// Throws ClassCastException if the item is not a pie chart.
		IRPieChart pie = (IRPieChart) chartItem;
		try {
			// Any remote failure below is rethrown as a GUIException, which can leave the widgets
			// partly updated.
			ltxTitle.setText(pie.getTitle());
			sectionColors = pie.getSectionColors();
			PieData data = pie.getData();
			lchKeys.setNamePackage(data.getKeysNamePackage());
			lchValues.setNamePackage(data.getValuesNamePackage());
		} catch (RemoteException e) {
			throw new GUIException("Setting the pie chart " + RemoteItemHelp.getNamePackage(pie) + " in the editor got", e);
		}
	}

	@Override
	public ChartBuild getChart(NameAndPackage nameAndPackage) throws ChartException {
		// Parts are added in the order title, colors, data. If readData throws, the exception
		// leaves the method and the build is never returned.
		ChartBuild build = new ChartBuild(nameAndPackage, ChartType.PIE);
		build.addPart(new TitleBuildPart(ltxTitle.getText()));
		build.addPart(new SeriesColorsBuildPart(sectionColors));
		build.addPart(new PieDataBuildPart(readData()));
		return build;
	}

	private PieData readData() throws ChartException {
		// Both choices are required, so a missing one gives a message for the user instead of a
		// build with no vector.
		if (lchKeys.getNamePackage() == null || lchValues.getNamePackage() == null) {
			throw new ChartException("Choose the names and the values of the sections");
		}
		return new PieData(lchKeys.getNamePackage(), lchValues.getNamePackage());
	}

	/**
	 * @return the values vector
	 */
	@Override
	public NameAndPackage getFirstMatrixNamePackage() throws ChartException {
		// The default name of a new pie chart comes from the values vector, not the names vector.
		// Asking for it also checks that both vectors are chosen, so a save with one missing stops
		// here.
		return readData().getValuesNamePackage();
	}

	@Override
	public void showHelp() {
		// Opens the help that buildGUI registered for this editor.
		helper.openHelpSWT();
	}
}
