/*
 * Editor for high-low charts. The settings column holds the shared axes editor, a group of three
 * color pickers for volume, up and down candles, and a read-only combo choosing the shared axis;
 * the values column holds a high-low series editor. setChart casts to IRHighLowChart and copies
 * axes, params and series into the widgets. getChart creates a ChartBuild of type HIGHLOW and
 * appends the axes parts, a high-low data part and a params part built from the combo and colors.
 * Combo and params are linked through AxisShared ordinals, so the combo items must stay in enum
 * order.
 */
package melrotra.gui.editor.chart.specific;

import java.awt.Color;

import melrotra.gui.editor.chart.SpecificChartEditor;
import melrotra.gui.editor.chart.subpanel.HighLowEditor;
import melrotra.gui.help.HelpHelper;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.util.AWTColorSWTRGB;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.composite.LabelAndColorButton;
import melrotra.gui.util.composite.LabelAndCombo;
import melrotra.item.NameAndPackage;
import melrotra.item.build.chart.ChartBuild;
import melrotra.item.build.chart.HighLowChartBuildPart;
import melrotra.item.build.chart.HighLowDataBuildPart;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.shared.HighLowDataAbstract;
import melrotra.item.chart.specific.HighLowChartParams;
import melrotra.item.type.AxisShared;
import melrotra.item.type.ChartType;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.ri.chart.IRHighLowChart;
import melrotra.remote.util.RemoteItemHelp;
import melrotra.util.EnumHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class HighLowChartEditor extends SpecificChartEditor {

	/* GUI Printscreen */
	private HighLowEditor valuesEditor;

	private IRHighLowChart chartToEdit;

	/* GUI extra */
	private Group grpSetting;

	private ChartWithAxesEditor axesEditor;
	private LabelAndCombo lcbSharedAxis;
	private LabelAndColorButton lcbVolume, lcbCandleUp, lcbCandleDown;

	/* ----- 2. My Properties--------------------------------------------------------------------- */
	private HelpHelper.HelpHelperForWindow helper;

	public HighLowChartEditor(Composite parent, ProjectGUI projectGUI) {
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
		grpSetting.setLayout(new GridLayout());

		axesEditor = new ChartWithAxesEditor(grpSetting, dialogSettings);

		Group candleGroup = new Group(grpSetting, SWT.NULL);
		candleGroup.setText("Candles colors");
		candleGroup.setLayoutData(new GridData(GridData.FILL_BOTH));
		candleGroup.setLayout(new GridLayout());
		// Defaults until a chart is loaded: gray volume, red up candles, green down candles.
		lcbVolume = addColorButton(candleGroup, "Volume", Color.GRAY);
		lcbCandleUp = addColorButton(candleGroup, "Candle Up", Color.RED);
		lcbCandleDown = addColorButton(candleGroup, "Candle Down", Color.GREEN);

		// Combo items are the AxisShared constants as strings in declaration order, so an item's
		// index equals the constant's ordinal; select(0) picks the first constant by default.
		lcbSharedAxis = new LabelAndCombo(grpSetting, "Shared Axis", EnumHelp.toStringArray(AxisShared
				.values()), 90, SWT.READ_ONLY);
		lcbSharedAxis.select(0);

		/* values editors */
		Group grpValues = new Group(this, SWT.NULL);
		grpValues.setText("High Low series values");
		grpValues.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		grpValues.setLayout(new GridLayout());

		valuesEditor = new HighLowEditor(grpValues, getProjectGUI());
		valuesEditor.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

	}

	/**
	 * Builds a label-and-color-button row in the given parent, stretched horizontally but not
	 * vertically, and shows the AWT color converted to SWT RGB.
	 */
	private LabelAndColorButton addColorButton(Composite parent, String text, Color defaultColor) {
		LabelAndColorButton lcb = new LabelAndColorButton(parent, text, getProjectGUI().getDialogSettings());
		lcb.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
		lcb.setCurrentColor(AWTColorSWTRGB.getRGBFromAWTColor(defaultColor));
		return lcb;
	}

	protected void setHighLowChart(IRHighLowChart chart) throws ChartException {
		// Axes are set outside the try, so their exceptions propagate unwrapped. Anything thrown
		// afterwards, remote or runtime, is wrapped in a ChartException naming the chart.
		axesEditor.setChartWithAxes(chart);
		try {
			HighLowChartParams chartParams = chart.getParams();
			// Selects by ordinal: for the second AxisShared constant, ordinal 1 selects combo item
			// 1.
			lcbSharedAxis.select(chartParams.getAxisShared().ordinal());
			valuesEditor.setHighLowData(chart.getData());
			lcbVolume.setCurrentColor(AWTColorSWTRGB.getRGBFromAWTColor(chartParams.getVolumeColor()));
			lcbCandleUp.setCurrentColor(AWTColorSWTRGB.getRGBFromAWTColor(chartParams.getUpColor()));
			lcbCandleDown.setCurrentColor(AWTColorSWTRGB.getRGBFromAWTColor(chartParams.getDownColor()));
			return;
		} catch (Exception e) {
			String str = "Setting the high low chart " + RemoteItemHelp.getNamePackage(chart) + " in the editor got";
			throw new ChartException(str, e);
		}
	}

	protected void getHighLowChart(ChartBuild chartBuild) throws ChartException {
		axesEditor.getChartWithAxes(chartBuild);
		HighLowDataAbstract[] highLowData = valuesEditor.getHighLowData();
		chartBuild.addPart(new HighLowDataBuildPart(highLowData));

		// Maps the combo index back to the constant, e.g. index 1 gives AxisShared.values()[1].
		AxisShared axis = AxisShared.values()[lcbSharedAxis.getSelectionIndex()];
		Color volColor = AWTColorSWTRGB.getAWTColorFromRGB(lcbVolume.getCurrentColor());
		Color upColor = AWTColorSWTRGB.getAWTColorFromRGB(lcbCandleUp.getCurrentColor());
		Color downColor = AWTColorSWTRGB.getAWTColorFromRGB(lcbCandleDown.getCurrentColor());
		// The params constructor takes axis, volume, down color, then up color; swapping the last
		// two would exchange the candle colors.
		chartBuild.addPart(new HighLowChartBuildPart(new HighLowChartParams(axis, volColor, downColor, upColor)));
	}

	@Override
	public NameAndPackage getFirstMatrixNamePackage() throws ChartException {
		// Returns the high-series name package of the first entry, or null when there are no
		// series.
		HighLowDataAbstract[] highLowData = valuesEditor.getHighLowData();
		if (highLowData.length > 0) {
			return highLowData[0].getHighNamePackage();
		}
		return null;
	}

	@Override
	public void setChart(IRChart chartItem) throws ChartException {
		chartToEdit = (IRHighLowChart)chartItem;
		setHighLowChart(chartToEdit);
	}

	@Override
	public ChartBuild getChart(NameAndPackage nameAndPackage) throws ChartException {
		ChartBuild build = new ChartBuild(nameAndPackage, ChartType.HIGHLOW);
		getHighLowChart(build);
		return build;
	}

	@Override
	public void showHelp() {
		helper.openHelpSWT();
	}
}
