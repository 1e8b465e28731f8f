/*
 * Editor for category charts: a settings column holds the shared axes editor and a category
 * editor, and a values column holds a simple-data editor for the series. setChart casts the given
 * chart to IRCategoryChart and copies axes, series and category data into those editors. getChart
 * starts a ChartBuild of type CATEGORY and appends the axes parts, the series data part and the
 * category data part. The constructor builds all widgets, so the other methods can be called right
 * after construction.
 */
package melrotra.gui.editor.chart.specific;

import java.rmi.RemoteException;

import melrotra.gui.GUIException;
import melrotra.gui.editor.chart.SpecificChartEditor;
import melrotra.gui.editor.chart.subpanel.CategoryEditor;
import melrotra.gui.editor.chart.subpanel.SimpleDataEditor;
import melrotra.gui.help.HelpHelper;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.util.DialogSettings;
import melrotra.item.NameAndPackage;
import melrotra.item.build.chart.CategoryDataBuildPart;
import melrotra.item.build.chart.ChartBuild;
import melrotra.item.build.chart.SimpleDataBuildPart;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.shared.ICategoryData;
import melrotra.item.chart.data.shared.SimpleData;
import melrotra.item.type.ChartType;
import melrotra.remote.ri.chart.IRCategoryChart;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.util.RemoteItemHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * An editor for category charts.<br>
 * <br>
 * 
 */
public class ChartCategoryEditor extends SpecificChartEditor {

	/* GUI Printscreen */
	private CategoryEditor categoryEditor;
	private SimpleDataEditor valuesEditor;

	/**
	 * Holds the last chart passed to setChart; null until then.
	 */
	private IRCategoryChart categoryChart = null;

	/* GUI extra */
	private Group grpSetting;

	private ChartWithAxesEditor axesEditor;
	private HelpHelper.HelpHelperForWindow helper;

	public ChartCategoryEditor(Composite parent, ProjectGUI projectGUI) {
		super(parent, projectGUI);
		buildGUI(projectGUI.getDialogSettings());
	}

	protected void buildGUI(DialogSettings dialogSettings) {
		/* ----- 1. Dialog and Editor Initialization ------------------------------------------------- */
		setLayout(new GridLayout(2, false));
		helper = dialogSettings.getHelpHelper().from(this, this);

		grpSetting = new Group(this, SWT.NULL);
		grpSetting.setText("Settings");
		grpSetting.setLayoutData(new GridData(GridData.FILL_VERTICAL));
		grpSetting.setLayout(new GridLayout());

		// Created before the category editor, so the axes controls sit above the category controls
		// inside the settings group.
		axesEditor = new ChartWithAxesEditor(grpSetting, dialogSettings);

		// Creating the values group here, after the settings group, makes it the second cell of
		// the two-column grid, even though the category editor created next goes into the settings
		// group.
		Group grpValues = new Group(this, SWT.NULL);
		categoryEditor = new CategoryEditor(grpSetting, getProjectGUI());

		/* values editors */
		grpValues.setText("Values");
		grpValues.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		grpValues.setLayout(new GridLayout());

		valuesEditor = new SimpleDataEditor(grpValues, getProjectGUI());
		valuesEditor.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

	}

	/* sets,gets the chart in SWT things */

	protected void setCategoryChart(IRCategoryChart chartCategory) throws ChartException, GUIException {
		// Remote reads happen in the order axes, series, categories. A RemoteException stops the
		// copy part way and is rethrown as a GUIException naming the chart.
		try {
			axesEditor.setChartWithAxes(chartCategory);
			valuesEditor.setSimpleData(chartCategory.getData());
			categoryEditor.setCategoryData(chartCategory.getCategoryData());
		} catch (RemoteException e) {
			String str = "Setting the " + RemoteItemHelp.getNamePackage(chartCategory) +
						 " data in the chart category editor got";
			throw new GUIException(str, e);
		}
	}

	protected void getCategoryChart(ChartBuild chartBuild) throws ChartException, GUIException {
		axesEditor.getChartWithAxes(chartBuild);
		SimpleData[] simpleData = valuesEditor.getSimpleData();
		ICategoryData catData = categoryEditor.getCategoryData();
		chartBuild.addPart(new SimpleDataBuildPart(simpleData));
		chartBuild.addPart(new CategoryDataBuildPart(catData));
	}

	/**
	 * @return the first NamePackage from the values editor
	 */
	@Override
	public NameAndPackage getFirstMatrixNamePackage() throws ChartException {
		// Returns the values name package of the first series; an empty array from the editor
		// gives null.
		SimpleData[] data = valuesEditor.getSimpleData();
		if (data.length > 0) {
			return data[0].getValuesNamePackage();
		} else {
			return null;
		}

	}

	@Override
	public void setChart(IRChart chartItem) throws ChartException, GUIException {
		// A chart that is not an IRCategoryChart throws ClassCastException here, before any widget
		// changes.
		categoryChart = (IRCategoryChart)chartItem;
		setCategoryChart(categoryChart);

	}

	@Override
	public ChartBuild getChart(NameAndPackage nameAndPackage) throws ChartException, GUIException {
		ChartBuild build = new ChartBuild(nameAndPackage, ChartType.CATEGORY);
		getCategoryChart(build);
		return build;
	}

	@Override
	public void showHelp() {
		helper.openHelpSWT();
	}
}
