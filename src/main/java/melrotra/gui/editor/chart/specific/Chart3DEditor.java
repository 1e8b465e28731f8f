/*
 * Shared base for 3D chart editors. It lays out a settings column holding an XYZ label panel and a
 * log-Z check box, beside a values area holding a 3D data panel. It copies a remote 3D chart's
 * data, labels and log-Z flag into those widgets, and turns the widget contents back into build
 * parts on a ChartBuild. buildGUI must run before the set, get and help methods, since they use
 * the widgets and helper it creates.
 */
package melrotra.gui.editor.chart.specific;

import java.rmi.RemoteException;

import melrotra.gui.GUIException;
import melrotra.gui.IGUIProjectOwner;
import melrotra.gui.editor.chart.SpecificChartEditor;
import melrotra.gui.editor.chart.subpanel.Chart3DDataPanel;
import melrotra.gui.editor.chart.subpanel.LabelXYZPanel;
import melrotra.gui.help.HelpHelper;
import melrotra.gui.project.ProjectGUI;
import melrotra.item.NameAndPackage;
import melrotra.item.build.chart.Chart3DDataBuildPart;
import melrotra.item.build.chart.ChartBuild;
import melrotra.item.build.chart.Label3DBuildPart;
import melrotra.item.build.chart.LogZScalingBuildPart;
import melrotra.item.chart.ChartException;
import melrotra.remote.ri.chart.IRChart3D;
import melrotra.remote.util.RemoteItemHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * this is an abstract class for editing 3D chart. It provides the common part for the editing : labels,
 * logzScaling, ...
 * 
 */
public abstract class Chart3DEditor extends SpecificChartEditor {

	/* GUI Printscreen */
	private Chart3DDataPanel dataPanel;
	private LabelXYZPanel grpLabels;
	private Button btnLogZScaling;
	private Group grpSetting;
	/**
	 * Holds the ProjectGUI passed to the constructor. buildGUI reads dialog settings from it, so
	 * it must be assigned before buildGUI runs.
	 */
	private IGUIProjectOwner projectGUI;

	private HelpHelper.HelpHelperForWindow helper;

	public Chart3DEditor(Composite parent, ProjectGUI projectGUI) {
		super(parent, projectGUI);
		this.projectGUI = projectGUI;
	}

	protected void buildGUI() {
		/* ----- 1. Dialog and Editor Initialization ------------------------------------------------- */
		helper = projectGUI.getDialogSettings().getHelpHelper().from(this, this).addF1HelpToSWTWindow();
		// Two columns: the settings group is created first so it takes the left cell. The values
		// group is created second, takes the right cell and grabs all spare width and height.
		setLayout(new GridLayout(2, false));

		grpSetting = new Group(this, SWT.NULL);
		grpSetting.setText("Settings");
		grpSetting.setLayoutData(new GridData(GridData.FILL_VERTICAL));
		grpSetting.setLayout(new RowLayout(SWT.VERTICAL));

		Group grpValues = new Group(this, SWT.NULL);
		grpValues.setText("Values");
		grpValues.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		grpValues.setLayout(new FillLayout());

		dataPanel = new Chart3DDataPanel(grpValues, getProjectGUI());
		grpLabels = new LabelXYZPanel(grpSetting);
		btnLogZScaling = new Button(grpSetting, SWT.CHECK);
		btnLogZScaling.setText("Log Z Scaling");
		// Log Z scaling starts ticked until set3DChart loads the chart's own flag.
		btnLogZScaling.setSelection(true);
	}

	/**
	 * sets swt things from chart 3d data
	 */
	public void set3DChart(IRChart3D chart3d) throws ChartException, GUIException {
		// Widgets are filled in the order data, labels, log-Z. A RemoteException on an early call
		// leaves the later widgets with their previous values and is rethrown as a GUIException
		// naming the chart.
		try {
			dataPanel.set3DData(chart3d.get3DData());
			grpLabels.setLabels(chart3d.getLabels());
			btnLogZScaling.setSelection(chart3d.isLogZScaling());
		} catch (RemoteException e) {
			String str = "Setting the values in the 3D chart " + RemoteItemHelp.getNamePackage(chart3d) +
						 " from the editor got";
			throw new GUIException(str, e);
		}
	}

	/**
	 * builds the chart
	 */
	public void get3DChart(ChartBuild chartBuild) throws ChartException, GUIException {
		// Adds three parts in a fixed order: 3D data, labels, then the log-Z flag read from the
		// check box.
		chartBuild.addPart(new Chart3DDataBuildPart(dataPanel.get3DData()));
		chartBuild.addPart(new Label3DBuildPart(grpLabels.getLabels()));
		chartBuild.addPart(new LogZScalingBuildPart(btnLogZScaling.getSelection()));
	}

	/**
	 * @return the grpSetting
	 */
	protected Group getGrpSetting() {
		return grpSetting;
	}

	/**
	 * @return the first NamePackage from the dataPanel
	 */
	@Override
	public NameAndPackage getFirstMatrixNamePackage() throws ChartException {
		// Reads the values name package from the data panel's current 3D data; there is no empty
		// case that returns null here.
		return dataPanel.get3DData().getValuesNamePackage();
	}

	@Override
	public void showHelp() {
		helper.openHelpSWT();
	}

}
