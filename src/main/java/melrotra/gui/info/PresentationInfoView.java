package melrotra.gui.info;

import java.rmi.RemoteException;

import melrotra.gui.GUIException;
import melrotra.gui.help.HelpHelper.HelpHelperForWindow;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.SWTUtils;
import melrotra.item.InfoGathererException;
import melrotra.item.type.ItemType;
import melrotra.remote.ri.IRInfoGatherer;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.ri.presentation.IRPresentation;
import melrotra.remote.util.RemoteItemHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;

/**
 * GUI showing the information about a presentation. Shows which matrices it
 * uses
 * 
 */
public class PresentationInfoView {
    /**
     * Presentation whose description and input matrices are shown.
     */
    private IRPresentation presentation;

    private Composite parent;

    private ProjectGUI projectGUI;

    /**
     * Create a new view for showing the information about a presentation
     * 
     * @param parent
     *            Parent for the information panels
     * @param presentation
     *            Presentation to show information about
     */
    public PresentationInfoView(Composite parent, ProjectGUI projectGUI,
	    IRPresentation presentation) {
	this.parent = parent;
	this.projectGUI = projectGUI;
	this.presentation = presentation;
	// Widgets are created here, during construction, under the given parent.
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
	// Built outside the try, so the toolbar and its help stay available even if the rest fails.
	Composite compositeForInfo = new Composite(parent, SWT.NONE);
	compositeForInfo.setLayout(SWTUtils
		.zeroMarginVertical(new GridLayout()));
	buildToolBar(dialogSettings, helpHelper, compositeForInfo);
	try {
	    // The description is added before the remote lookup, so it stays on screen if gathering
	    // the matrices fails.
	    InfoDescriptionHelper.addDescriptionTextToPanel(compositeForInfo,
		    presentation, projectGUI.getMainGUI().getGUISettings()
			    .getGraphicalSettings());
	    IRProject project = projectGUI.getProject();
	    IRInfoGatherer infoGatherer = project.getInfoGatherer();
	    // Remote call. RemoteException and InfoGathererException are both handled below.
	    IRMatrix[] matrixes = infoGatherer
		    .gatherMatricesUsedByPresentation(presentation);
	    ListInfoPanel matrixPanel = new ListInfoPanel(compositeForInfo,
		    projectGUI, "Input Matrices", ItemType.MATRIX, matrixes);
	    // FILL_BOTH gives the matrix list the height left over after the toolbar and description.
	    matrixPanel.getGroup().setLayoutData(
		    new GridData(GridData.FILL_BOTH));
	} catch (InfoGathererException e) {
	    // Checked exceptions from these steps are shown and logged, not thrown to the caller.
	    MessageBoxAndLog.show(parent.getShell(), "Presentation Info",
		    "Getting the presentation info for the presentation "
			    + RemoteItemHelp.getNamePackage(presentation)
			    + " got ", e);
	} catch (RemoteException e) {
	    MessageBoxAndLog.show(parent.getShell(), "Presentation Info",
		    "Getting the presentation info for the presentation "
			    + RemoteItemHelp.getNamePackage(presentation)
			    + " got ", e);
	} catch (GUIException e) {
	    MessageBoxAndLog.show(parent.getShell(), "Presentation Info",
		    "Getting the presentation info for the presentation "
			    + RemoteItemHelp.getNamePackage(presentation)
			    + " got ", e);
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
