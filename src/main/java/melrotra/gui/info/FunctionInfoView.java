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
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.ri.template.IRTemplate;
import melrotra.remote.ri.timer.IRTimer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;

/**
 * GUI showing the information about a function. Shows its template, which
 * matrices it calculates (output) and which matrices it uses (input). Shows
 * which timers call the function
 * 
 */
public class FunctionInfoView {
    private IRFunctionHandler function;
    private Composite parent;
    private ProjectGUI projectGUI;

    /**
     * Create a new view for showing the information about a function
     * 
     * @param parent
     *            Parent for the information panels
     * @param function
     *            Function to show information about
     */
    public FunctionInfoView(Composite parent, ProjectGUI projectGUI,
	    IRFunctionHandler function) {
	this.parent = parent;
	this.function = function;
	this.projectGUI = projectGUI;
	buildGUI();
    }

    /**
     * Build the GUI and show
     */
    private void buildGUI() {
	// Build the help helper helping this dialog
	DialogSettings dialogSettings = projectGUI.getDialogSettings();
	HelpHelperForWindow helpHelper = dialogSettings.getHelpHelper().from(
		parent, this).addF1HelpToSWTWindow();
	// Built outside the try, so the toolbar and its help stay available even if reading the
	// function fails.
	final Composite compositeForInfo = new Composite(parent, SWT.NONE);
	compositeForInfo.setLayout(SWTUtils
		.zeroMarginVertical(new GridLayout()));
	buildToolBar(dialogSettings, helpHelper, compositeForInfo);
	try {
	    GUISettings guiSettings = projectGUI.getMainGUI().getGUISettings();
	    InfoDescriptionHelper.addDescriptionTextToPanel(compositeForInfo,
		    function, guiSettings.getGraphicalSettings());
	    // ListInfoPanel takes an array, so the single template is wrapped in a one-element array.
	    // The panel then lets the user jump to it in the template tree.
	    IRTemplate[] templateArr = new IRTemplate[] { function
		    .getTemplate() };
	    ListInfoPanel templatePanel = new ListInfoPanel(compositeForInfo,
		    projectGUI, "Template", ItemType.TEMPLATE, templateArr);
	    // Horizontal fill only: the template panel holds one row, while the three lists below
	    // share the remaining height.
	    templatePanel.getGroup().setLayoutData(
		    new GridData(GridData.FILL_HORIZONTAL));

	    // Panels appear top to bottom in creation order: template, inputs, outputs, timers.
	    IRMatrix[] matrixesIn = function.getMatricesIn();
	    ListInfoPanel matrixInputPanel = new ListInfoPanel(
		    compositeForInfo, projectGUI, "Input Matrices",
		    ItemType.MATRIX, matrixesIn);
	    matrixInputPanel.getGroup().setLayoutData(
		    new GridData(GridData.FILL_BOTH));

	    IRMatrix[] matrixesOut = function.getMatricesOut();
	    ListInfoPanel matrixOutPanel = new ListInfoPanel(compositeForInfo,
		    projectGUI, "Output Matrices", ItemType.MATRIX, matrixesOut);
	    matrixOutPanel.getGroup().setLayoutData(
		    new GridData(GridData.FILL_BOTH));

	    IRProject project = projectGUI.getProject();
	    IRInfoGatherer infoGatherer = project.getInfoGatherer();
	    // The gatherer takes an array of functions. Here it is asked about this one function
	    // alone.
	    IRTimer[] timers = infoGatherer
		    .gatherTimersUsingFunction(new IRFunctionHandler[] { function });
	    ListInfoPanel timerPanel = new ListInfoPanel(compositeForInfo,
		    projectGUI, "Timers executing it", ItemType.TIMER, timers);
	    timerPanel.getGroup().setLayoutData(
		    new GridData(GridData.FILL_BOTH));
	} catch (InfoGathererException e) {
	    // A failure in any step skips the rest. Panels built before the failure remain, and the
	    // error is shown and logged rather than thrown.
	    MessageBoxAndLog.show(parent.getShell(), "Function Viewer",
		    "Building the viewer GUI got", e);
	} catch (RemoteException e) {
	    MessageBoxAndLog.show(parent.getShell(), "Function Viewer",
		    "Building the viewer GUI got", e);
	} catch (GUIException e) {
	    MessageBoxAndLog.show(parent.getShell(), "Function Viewer",
		    "Building the viewer GUI got", e);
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
	ToolBar toolBar = new ToolBar(parent, SWT.RIGHT | SWT.FLAT);
	// Add the help button
	SWTUtils.addToolItem(toolBar, SWT.PUSH, "Help", dialogSettings
		.getImagePool().getImage("help"), new SelectionAdapter() {
	    public void widgetSelected(SelectionEvent e) {
		// Opens the same help that F1 opens for this window.
		helpHelper.openHelpSWT();
	    }
	});

	toolBar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    }

}
