/*
 * Builds, inside the given parent composite, an information panel for one matrix. The panel holds
 * a help toolbar, the matrix description, an expression explorer and four lists: functions that
 * take the matrix as input, functions that produce it as output, charts using it and presentations
 * using it. The constructor does all the building. All four lists are gathered from the project's
 * info gatherer before any content widget is made, so a gathering failure leaves only the toolbar.
 * Every failure is shown in a message box and not thrown.
 */
package melrotra.gui.info;

import java.rmi.RemoteException;

import melrotra.gui.GUIException;
import melrotra.gui.help.HelpHelper.HelpHelperForWindow;
import melrotra.gui.info.expression.MatrixExpressionExplorer;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.SWTUtils;
import melrotra.item.InfoGathererException;
import melrotra.item.type.ItemType;
import melrotra.remote.ri.IRInfoGatherer;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.ri.presentation.IRPresentation;
import melrotra.remote.util.RemoteItemHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.ToolBar;

public class MatrixInfoView {
	private IRMatrix matrix;
	private Composite parent;
	private ProjectGUI projectGUI;

	/**
	 * Create a new view for showing the information about a matrix. Shows an
	 * expression explorer, which functions use the matrix as input, which
	 * functions use the matrix as output, which charts use the matrix and
	 * which presentations use the matrix
	 * 
	 * @param parent
	 *            Parent for the information panels
	 * @param matrix
	 *            Matrix to show information about
	 */
	public MatrixInfoView(Composite parent, ProjectGUI projectGUI,
			IRMatrix matrix) {
		this.parent = parent;
		this.matrix = matrix;
		this.projectGUI = projectGUI;
		// Runs last because buildGUI reads parent, projectGUI and matrix, which must already be
		// assigned.
		buildGUI();
	}

	/**
	 * Build the GUI and show
	 */
	private void buildGUI() {
		// Build the help helper helping this dialog
		DialogSettings dialogSettings = projectGUI.getDialogSettings();
		// Created outside the try, so an exception here escapes this method; the helper is reused
		// by the toolbar's Help button.
		HelpHelperForWindow helpHelper = dialogSettings.getHelpHelper().from(
				parent, this).addF1HelpToSWTWindow();
		// Build the GUI
		Composite compositeForInfo = new Composite(parent, SWT.NONE);
		// A default GridLayout has one column, so every child below stacks vertically in creation
		// order.
		compositeForInfo.setLayout(SWTUtils
				.zeroMarginVertical(new GridLayout()));
		buildToolBar(dialogSettings, helpHelper, compositeForInfo);
		// The gather methods take arrays, so the single matrix is wrapped in a one-element array.
		IRMatrix[] arrMatrix = new IRMatrix[] { matrix };
		IRProject project = projectGUI.getProject();
		try {
			// All four remote queries run before the description and panels are built, so a
			// failure in any of them leaves only the toolbar.
			IRInfoGatherer infoGatherer = project.getInfoGatherer();
			IRFunctionHandler[] calculatedBy = infoGatherer
					.gatherFunctionsUsingMatrixAsInput(arrMatrix);
			IRFunctionHandler[] calculatesIt = infoGatherer
					.gatherFunctionsUsingMatrixAsOutput(arrMatrix);
			IRChart[] charts = infoGatherer.gatherChartsUsingMatrix(arrMatrix);
			IRPresentation[] presentations = infoGatherer
					.gatherPresentationsUsingMatrix(arrMatrix);

			// Added directly under the toolbar, filling only horizontally.
			InfoDescriptionHelper.addDescriptionTextToPanel(compositeForInfo,
					matrix, projectGUI.getMainGUI().getGUISettings()
							.getGraphicalSettings());
			Group group = new Group(compositeForInfo, SWT.NONE);
			group.setText("Expression explorer");
			group.setLayoutData(new GridData(GridData.FILL_BOTH));
			// FillLayout makes the explorer fill the whole group, and the group's FILL_BOTH data
			// gives it a share of the vertical space.
			group.setLayout(new FillLayout());
			// The explorer is not stored in a field.
			new MatrixExpressionExplorer(group, matrix, projectGUI);

			// Lists the functions returned by gatherFunctionsUsingMatrixAsInput, under the title
			// "Calculated Functions".
			ListInfoPanel panelCalculatedBy = new ListInfoPanel(
					compositeForInfo, projectGUI, "Calculated Functions",
					ItemType.FUNCTION, calculatedBy);
			// Each of the four lists and the explorer group uses FILL_BOTH, so together they share
			// the space left below the description.
			panelCalculatedBy.getGroup().setLayoutData(
					new GridData(GridData.FILL_BOTH));

			// Lists the functions returned by gatherFunctionsUsingMatrixAsOutput, under the title
			// "Source Functions".
			ListInfoPanel panelCalculatesIt = new ListInfoPanel(
					compositeForInfo, projectGUI, "Source Functions",
					ItemType.FUNCTION, calculatesIt);
			panelCalculatesIt.getGroup().setLayoutData(
					new GridData(GridData.FILL_BOTH));

			ListInfoPanel panelCharts = new ListInfoPanel(compositeForInfo,
					projectGUI, "Charts Using It", ItemType.CHART, charts);
			panelCharts.getGroup().setLayoutData(
					new GridData(GridData.FILL_BOTH));

			ListInfoPanel panelPresentations = new ListInfoPanel(
					compositeForInfo, projectGUI, "Presentations Using It",
					ItemType.PRESENTATION, presentations);
			panelPresentations.getGroup().setLayoutData(
					new GridData(GridData.FILL_BOTH));
		} catch (InfoGathererException e) {
			// All three catches show the same text, which mentions gathering presentations
			// whatever step failed, and then return normally.
			MessageBoxAndLog.show(parent.getShell(), "Matrix Info",
					"Gathering the presentation using the matrix "
							+ RemoteItemHelp.getNamePackage(matrix) + " got", e);
		} catch (GUIException e) {
			MessageBoxAndLog.show(parent.getShell(), "Matrix Info",
					"Gathering the presentation using the matrix "
							+ RemoteItemHelp.getNamePackage(matrix) + " got", e);
		} catch (RemoteException e) {
			MessageBoxAndLog.show(parent.getShell(), "Matrix Info",
					"Gathering the presentation using the matrix "
							+ RemoteItemHelp.getNamePackage(matrix) + " got", e);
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
		// SWT.FLAT draws borderless items, and SWT.RIGHT places item text to the right of its
		// image.
		ToolBar toolBar = new ToolBar(parent, SWT.RIGHT | SWT.FLAT);
		// Add the help button
		SWTUtils.addToolItem(toolBar, SWT.PUSH, "Help", dialogSettings.getImagePool()
				.getImage("help"), new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Opens help through the helper built for this view's parent.
				helpHelper.openHelpSWT();
			}
		});

		// Spans the full width without taking extra height.
		toolBar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}

}
