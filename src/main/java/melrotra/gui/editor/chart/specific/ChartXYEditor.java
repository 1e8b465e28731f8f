/*
 * Editor for XY charts, laid out as a settings group holding the shared axes editor beside a
 * values group holding an XYEditor for the series. setChart casts to IRChartXY and passes it to
 * setXYChart, which loads axes and XY data. getChart creates a ChartBuild of type XY and lets
 * getXYChart append the axes parts and one XY-data part. Both of these halves are public, so
 * callers holding an IRChartXY or a ChartBuild can use them directly.
 */
package melrotra.gui.editor.chart.specific;

import java.rmi.RemoteException;

import melrotra.gui.editor.chart.SpecificChartEditor;
import melrotra.gui.editor.chart.subpanel.XYEditor;
import melrotra.gui.help.HelpHelper;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.util.DialogSettings;
import melrotra.item.NameAndPackage;
import melrotra.item.build.chart.ChartBuild;
import melrotra.item.build.chart.XYDataBuildPart;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.shared.IXYData;
import melrotra.item.type.ChartType;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.ri.chart.IRChartXY;
import melrotra.remote.util.RemoteItemHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class ChartXYEditor extends SpecificChartEditor {

	/* GUI Printscreen */
	private XYEditor xyEditor;

	private IRChartXY xyChart;

	/* GUI extra */
	private Group grpSetting;

	private ChartWithAxesEditor axesEditor;

	/* ----- 2. My Properties--------------------------------------------------------------------- */
	private HelpHelper.HelpHelperForWindow helper;

	public ChartXYEditor(Composite parent, ProjectGUI projectGUI) {
		super(parent, projectGUI);
		buildGUI(projectGUI.getDialogSettings());
	}

	protected void buildGUI(DialogSettings dialogSettings) {
		/* ----- 1. Dialog and Editor Initialization ------------------------------------------------- */
		setLayout(new GridLayout(2, false));
		helper = dialogSettings.getHelpHelper().from(this, this).addF1HelpToSWTWindow();

		grpSetting = new Group(this, SWT.NULL);
		grpSetting.setText("Settings");
		grpSetting.setLayoutData(new GridData(GridData.FILL_VERTICAL));
		// With FillLayout the single axes editor takes the full settings area.
		grpSetting.setLayout(new FillLayout());

		axesEditor = new ChartWithAxesEditor(grpSetting, dialogSettings);

		/* values editors */

		Group grpValues = new Group(this, SWT.NULL);
		grpValues.setText("XY values");
		grpValues.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		grpValues.setLayout(new GridLayout());

		xyEditor = new XYEditor(grpValues, getProjectGUI());
		// The XY editor grabs all spare space in the values group in both directions.
		xyEditor.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
	}

	/* sets,gets the chart in SWT things */

	public void setXYChart(IRChartXY chart) throws ChartException {
		// A RemoteException from the axes or data copy is wrapped in a ChartException naming the
		// chart. If the data read fails, the axes editor has already been updated.
		try {
			axesEditor.setChartWithAxes(chart);
			xyEditor.setXY(chart.getData());
		} catch (RemoteException e) {
			String str = "Filling editor with the the xy chart " + RemoteItemHelp.getNamePackage(chart) +
						 " got";
			throw new ChartException(str, e);
		}

	}

	public void getXYChart(ChartBuild chartBuild) throws ChartException {
		axesEditor.getChartWithAxes(chartBuild);
		IXYData[] xyData = xyEditor.getXY();
		chartBuild.addPart(new XYDataBuildPart(xyData));
	}

	/**
	 * @return the first NamePackage from the xy editor
	 */
	@Override
	public NameAndPackage getFirstMatrixNamePackage() throws ChartException {
		// Returns the Y name package of the first XY series, or null for an empty series array.
		IXYData[] data = xyEditor.getXY();
		if (data.length > 0) {
			return data[0].getYNamePackage();
		} else {
			return null;
		}
	}

	@Override
	public void setChart(IRChart chartItem) throws ChartException {
		// Casting fails with ClassCastException for charts that are not XY, before setXYChart
		// runs.
		xyChart = (IRChartXY)chartItem;
		setXYChart(xyChart);
	}

	@Override
	public ChartBuild getChart(NameAndPackage nameAndPackage) throws ChartException {
		ChartBuild build = new ChartBuild(nameAndPackage, ChartType.XY);
		getXYChart(build);
		return build;
	}

	@Override
	public void showHelp() {
		helper.openHelpSWT();
	}

}
