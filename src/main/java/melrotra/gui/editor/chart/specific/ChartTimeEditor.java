/*
 * Editor for time-series charts: a settings group holds only the shared axes editor, and a values
 * group holds a time editor for the series. setChart casts to IRTimeChart and loads axes and time
 * data into the widgets. getChart starts a ChartBuild of type TIME and appends the axes parts
 * followed by one time-data part. Remote failures while loading surface as ChartException rather
 * than GUIException.
 */
package melrotra.gui.editor.chart.specific;

import java.rmi.RemoteException;

import melrotra.gui.editor.chart.SpecificChartEditor;
import melrotra.gui.editor.chart.subpanel.TimeEditor;
import melrotra.gui.help.HelpHelper;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.util.DialogSettings;
import melrotra.item.NameAndPackage;
import melrotra.item.build.chart.ChartBuild;
import melrotra.item.build.chart.TimeDataBuildPart;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.shared.ITimeData;
import melrotra.item.type.ChartType;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.ri.chart.IRTimeChart;
import melrotra.remote.util.RemoteItemHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class ChartTimeEditor extends SpecificChartEditor {

	/* GUI Printscreen */
	private TimeEditor valuesEditor;

	private IRTimeChart timeChart;

	/* GUI extra */
	private Group grpSetting;

	private ChartWithAxesEditor axesEditor;

	/* ----- 2. My Properties--------------------------------------------------------------------- */
	private HelpHelper.HelpHelperForWindow helper;

	public ChartTimeEditor(Composite parent, ProjectGUI projectGUI) {
		super(parent, projectGUI);
		buildGUI(projectGUI.getDialogSettings());
	}

	protected void buildGUI(DialogSettings dialogSettings) {
		/* ----- 1. Dialog and Editor Initialization ------------------------------------------------- */
		setLayout(new GridLayout(2, false));
		// The helper built here is the one showHelp opens.
		helper = dialogSettings.getHelpHelper().from(this, this).addF1HelpToSWTWindow();

		grpSetting = new Group(this, SWT.NULL);
		grpSetting.setText("Settings");
		grpSetting.setLayoutData(new GridData(GridData.FILL_VERTICAL));
		// FillLayout makes the axes editor, the group's only child, fill the whole settings group.
		grpSetting.setLayout(new FillLayout());

		axesEditor = new ChartWithAxesEditor(grpSetting, dialogSettings);

		/* ----- values editors --------------------------------------- */

		Group grpValues = new Group(this, SWT.NULL);
		grpValues.setText("Time series values");
		grpValues.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		grpValues.setLayout(new GridLayout());

		valuesEditor = new TimeEditor(grpValues, getProjectGUI());
		valuesEditor.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

	}

	/* sets,gets the chart in SWT things */

	protected void setTimeChart(IRTimeChart chart) throws ChartException {
		// Axes are loaded first, then the series data. A RemoteException from either is wrapped in
		// a ChartException whose message names the chart, and if the data read fails the axes
		// editor has already changed.
		try {
			axesEditor.setChartWithAxes(chart);
			valuesEditor.setTimeData(chart.getData());
		} catch (RemoteException e) {
			String str = "filling the editor with the time chart " + RemoteItemHelp.getNamePackage(chart) + " got";
			throw new ChartException(str, e);
		}
	}

	/**
	 * Appends the axes parts before the time-data part; the array comes straight from the time
	 * editor.
	 */
	protected void getTimeChart(ChartBuild chartBuild) throws ChartException {
		axesEditor.getChartWithAxes(chartBuild);
		ITimeData[] timeData = valuesEditor.getTimeData();
		chartBuild.addPart(new TimeDataBuildPart(timeData));
	}

	/**
	 * @return the first NamePackage from the values editor
	 */
	@Override
	public NameAndPackage getFirstMatrixNamePackage() throws ChartException {
		// Returns the Y name package of the first series, or null when there are no series.
		ITimeData[] data = valuesEditor.getTimeData();
		if (data.length > 0) {
			return data[0].getYNamePackage();
		} else {
			return null;
		}
	}

	@Override
	public void setChart(IRChart chartItem) throws ChartException {
		// Keeps the chart in timeChart after the cast; a chart of another type throws
		// ClassCastException before any widget is touched.
		timeChart = (IRTimeChart)chartItem;
		setTimeChart(timeChart);
	}

	@Override
	public ChartBuild getChart(NameAndPackage nameAndPackage) throws ChartException {
		ChartBuild build = new ChartBuild(nameAndPackage, ChartType.TIME);
		getTimeChart(build);
		return build;
	}

	@Override
	public void showHelp() {
		helper.openHelpSWT();
	}
}
