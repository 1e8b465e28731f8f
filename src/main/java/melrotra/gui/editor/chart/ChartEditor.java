package melrotra.gui.editor.chart;

import java.rmi.RemoteException;

import melrotra.gui.GUIException;
import melrotra.gui.NamePackageDialogHandler;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.util.DialogHeader;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.GUIFuture;
import melrotra.gui.util.IOKCancelPanelListener;
import melrotra.gui.util.LayoutWithButtons;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.util.OKCancelPanel;
import melrotra.gui.util.SWTUtils;
import melrotra.gui.windows.WinPosIdMaker;
import melrotra.gui.windows.WinPosSWT;
import melrotra.item.NameAndPackage;
import melrotra.item.build.chart.ChartBuild;
import melrotra.item.chart.ChartException;
import melrotra.item.project.ProjectException;
import melrotra.item.type.ChartType;
import melrotra.item.type.ItemType;
import melrotra.item.type.WindowType;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.util.RemoteItemHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * The window part to create or edit a chart: the editor of its type over Save, Cancel and Help.
 * Save puts the chart in the project and closes the window.
 */
public class ChartEditor extends Composite {
	private ProjectGUI projectGUI;
	private IRChart chart;
	private String pack;
	private SpecificChartEditor editor;
	private GUIFuture<IRItem> futureResult = new GUIFuture<IRItem>();

	private ChartEditor(Composite parent, ProjectGUI projectGUI) {
		super(parent, SWT.NONE);
		this.projectGUI = projectGUI;
	}

	/**
	 * The editor of a new chart of the type
	 * 
	 * @param pack the default package of the chart, asked when saving
	 */
	public static ChartEditor newChart(Composite parent, ProjectGUI projectGUI, ChartType type, String pack) {
		ChartEditor chartEditor = new ChartEditor(parent, projectGUI);
		chartEditor.pack = pack == null ? "" : pack;
		chartEditor.buildGUI(type);
		return chartEditor;
	}

	/** The editor of the chart, showing it as it is */
	public static ChartEditor editChart(Composite parent, ProjectGUI projectGUI, IRChart chart) throws ChartException, GUIException, RemoteException {
		ChartEditor chartEditor = new ChartEditor(parent, projectGUI);
		chartEditor.chart = chart;
		chartEditor.buildGUI(chart.getChartType());
		chartEditor.editor.setChart(chart);
		return chartEditor;
	}

	private void buildGUI(ChartType type) {
		DialogSettings dialogSettings = projectGUI.getDialogSettings();
		DialogHeader header = new DialogHeader(this, "Edit or create a " + type.toString().toLowerCase()
				+ " chart.\n\nSet its titles and the matrices of its series.", true, dialogSettings);
		editor = SpecificChartEditor.build(type, this, projectGUI);
		OKCancelPanel okCancelPanel = new OKCancelPanel(this, SWT.NONE, "&Save", false, new IOKCancelPanelListener() {
			public void buttonClicked(ButtonType buttonType) {
				switch (buttonType) {
				case OK:
					save();
					break;
				case CANCEL:
					if (MessageBoxHandler.show(getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO, "Close Editor",
							"Are you sure to close the editor and lose the changes?") == SWT.YES) {
						getShell().close();
					}
					break;
				case HELP:
					editor.showHelp();
					break;
				}
			}
		});
		LayoutWithButtons.layout(this, header, editor, okCancelPanel, 0, 0);
		// ESC would close the window without asking
		SWTUtils.makeShellNotCloseableUsingESC(getShell());
	}

	/**
	 * Asks the name of a new chart, named by default after its first matrix, then adds or updates
	 * the chart. A wrong chart is shown and the window stays open.
	 */
	private void save() {
		Shell shell = getShell();
		IRProject project = projectGUI.getProject();
		try {
			NameAndPackage namePackage;
			if (chart == null) {
				NameAndPackage firstMatrix = editor.getFirstMatrixNamePackage();
				String defaultName = firstMatrix == null ? "" : firstMatrix.getName();
				namePackage = NamePackageDialogHandler.show(shell, ItemType.CHART, project.extractPackages(ItemType.CHART), new NameAndPackage(
						defaultName, pack), projectGUI.getDialogSettings());
				if (namePackage == null) {
					return;
				}
			} else {
				namePackage = chart.getNamePackage();
			}
			ChartBuild build = editor.getChart(namePackage);
			IRChart saved;
			if (chart == null) {
				saved = project.addChart(build);
				// the next editor of this chart opens here
				WinPosSWT.saveShellPosition(shell, WinPosIdMaker.makeDefaultIdForItem(WindowType.EDIT, ItemType.CHART), WinPosIdMaker
						.makeSpecificIdForProjectItem(projectGUI.getProjectId(), namePackage), projectGUI.getMainGUI().getWinPosRepository());
			} else {
				saved = project.updateChart(build);
			}
			futureResult.set(saved);
			shell.close();
		} catch (ChartException e) {
			MessageBoxHandler.show(shell, SWT.ICON_ERROR, "Chart Editor", e.getMessage());
		} catch (ProjectException e) {
			MessageBoxHandler.show(shell, SWT.ICON_ERROR, "Chart Editor", e.getMessage());
		} catch (GUIException e) {
			MessageBoxAndLog.show(shell, "Chart Editor", "Saving the chart " + RemoteItemHelp.getNamePackage(chart) + " got", e);
		} catch (RemoteException e) {
			MessageBoxAndLog.show(shell, "Chart Editor", "Saving the chart " + RemoteItemHelp.getNamePackage(chart) + " got", e);
		}
	}

	/** Set to the chart once it is saved */
	public GUIFuture<IRItem> getFutureResult() {
		return futureResult;
	}
}
