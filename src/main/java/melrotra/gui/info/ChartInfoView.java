/*
 * Builds, inside the given parent composite, an information panel for one chart. The panel holds a
 * help toolbar, the chart's description text and a list of the matrices the chart takes as input,
 * which come from the project's info gatherer. The constructor does all the building, so creating
 * the object is the only call a caller makes. Gathering and panel failures are shown in a message
 * box instead of being thrown, so construction still completes and the widgets made before the
 * failure stay.
 */
package melrotra.gui.info;

import java.rmi.RemoteException;

import melrotra.gui.GUIException;
import melrotra.gui.help.HelpHelper.HelpHelperForWindow;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.settings.gui.GUISettings;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.SWTUtils;
import melrotra.item.InfoGathererException;
import melrotra.item.type.ItemType;
import melrotra.remote.ri.IRInfoGatherer;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.util.RemoteItemHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;

public class ChartInfoView {
    private IRChart chart;
    private Composite parent;
    private ProjectGUI projectGUI;

    /**
     * Create a new view for showing the information about a chart
     * 
     * @param parent
     *            Parent for the information panels
     * @param chart
     *            Chart to show information about
     */
    public ChartInfoView(Composite parent, ProjectGUI projectGUI,
	    IRChart chart) {
	this.parent = parent;
	this.projectGUI = projectGUI;
	this.chart = chart;
	// Runs last because buildGUI reads parent, projectGUI and chart, which must already be
	// assigned.
	buildGUI();
    }

    /**
     * Build the GUI and show
     */
    private void buildGUI() {

	// Build the help helper helping this dialog
	DialogSettings dialogSettings = projectGUI.getDialogSettings();
	// Created before the try, so an exception here is not caught by this method; the same helper
	// is handed to the toolbar's Help button.
	HelpHelperForWindow helpHelper = dialogSettings.getHelpHelper().from(
		parent, this).addF1HelpToSWTWindow();
	try {
	    // One child composite holds all content, and a default GridLayout has one column, so
	    // toolbar, description and list stack top to bottom in creation order.
	    Composite compositeForInfo = new Composite(parent, SWT.NONE);
	    compositeForInfo.setLayout(SWTUtils
		    .zeroMarginVertical(new GridLayout()));
	    // Built first so the toolbar sits at the top of the stack.
	    buildToolBar(dialogSettings, helpHelper, compositeForInfo);
	    GUISettings guiSettings = projectGUI.getMainGUI().getGUISettings();
	    InfoDescriptionHelper.addDescriptionTextToPanel(compositeForInfo,
		    chart, guiSettings.getGraphicalSettings());
	    IRProject project = projectGUI.getProject();
	    IRInfoGatherer infoGatherer = project.getInfoGatherer();
	    // Remote call that can throw RemoteException or InfoGathererException; if it does, no list
	    // panel is added but the toolbar and description remain.
	    IRMatrix[] matrixs = infoGatherer.gatherMatricesUsedByChart(chart);
	    ListInfoPanel matrixPanel = new ListInfoPanel(compositeForInfo,
		    projectGUI, "Input Matrices", ItemType.MATRIX, matrixs);
	    // FILL_BOTH lets the list take the leftover space, while the toolbar and description only
	    // fill horizontally.
	    matrixPanel.getGroup().setLayoutData(
		    new GridData(GridData.FILL_BOTH));
	} catch (InfoGathererException e) {
	    // All three catches show the same message, naming the chart by name and package, and then
	    // return normally.
	    MessageBoxAndLog.show(parent.getShell(), "Chart Info",
		    "Showing the information about the chart "
			    + RemoteItemHelp.getNamePackage(chart) + " got", e);
	} catch (RemoteException e) {
	    MessageBoxAndLog.show(parent.getShell(), "Chart Info",
		    "Showing the information about the chart "
			    + RemoteItemHelp.getNamePackage(chart) + " got", e);
	} catch (GUIException e) {
	    MessageBoxAndLog.show(parent.getShell(), "Chart Info",
		    "Showing the information about the chart "
			    + RemoteItemHelp.getNamePackage(chart) + " got", e);
	}
    }

    /**
     * Build a toolbar with the help button or alike
     * 
     * @param dialogSettings
     *            Dialog settings
     * @param helpHelper
     *            Helper for providing help
     * @param parent
     *            Parent for the toolbar
     */
    private void buildToolBar(DialogSettings dialogSettings,
	    final HelpHelperForWindow helpHelper, Composite parent) {
	// SWT.FLAT draws borderless items, and SWT.RIGHT places item text to the right of its image.
	ToolBar toolBar = new ToolBar(parent, SWT.RIGHT | SWT.FLAT);
	// Add the help button
	SWTUtils.addToolItem(toolBar, SWT.PUSH, "Help", dialogSettings
		.getImagePool().getImage("help"), new SelectionAdapter() {
	    public void widgetSelected(SelectionEvent e) {
		helpHelper.openHelpSWT();
	    }
	});

	// Spans the full width without taking extra height.
	toolBar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    }

}
