/*
 * Opens the windows on the charts of a project, using the shell helpers of ProjectItemAction. add
 * asks for a chart type and opens an editor on a new chart, returning the editor's future result.
 * edit and info open SWT shells built by buildShell; if starting fails, edit disposes the shell it
 * had already built and then reports the error. view instead opens a Swing JFreeChartViewer frame
 * and picks its chart builder from the chart's type.
 */
package melrotra.gui.action;

import java.rmi.RemoteException;

import javax.swing.WindowConstants;

import melrotra.gui.GUIException;
import melrotra.gui.editor.chart.ChartEditor;
import melrotra.gui.info.ChartInfoView;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.type.ChartTypeDialog;
import melrotra.gui.util.GUIFuture;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.viewer.chart.CategoryChartBuilder;
import melrotra.gui.viewer.chart.Chart3DBuilder;
import melrotra.gui.viewer.chart.HighLowChartBuilder;
import melrotra.gui.viewer.chart.IJFreeChartBuilder;
import melrotra.gui.viewer.chart.JFreeChartViewer;
import melrotra.gui.viewer.chart.PieChartBuilder;
import melrotra.gui.viewer.chart.TimeChartBuilder;
import melrotra.gui.viewer.chart.XYChartBuilder;
import melrotra.item.NameAndPackage;
import melrotra.item.chart.ChartException;
import melrotra.item.type.ChartType;
import melrotra.item.type.ItemType;
import melrotra.item.type.WindowType;
import melrotra.remote.ri.IRItem;
import melrotra.remote.ri.IRProject;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.util.RemoteItemHelp;

import org.eclipse.swt.widgets.Shell;

/**
 * Opens the windows on the charts of a project: the editor of a new chart of a chosen type or of
 * an existing chart, the viewer and the info
 */
public class ChartAction extends ProjectItemAction implements IAddAction, IEditAction, IViewAction, IInfoAction {

	public ChartAction(ProjectGUI projectGUI) {
		super(projectGUI, ItemType.CHART, 800, 560);
	}

	/** Asks the type of the new chart and opens its editor */
	public GUIFuture<IRItem> add(Shell shell, String selectedPackage) {
		ChartType type = ChartTypeDialog.show(shell, "New Chart", null, projectGUI.getDialogSettings());
		// A null type means the type dialog was cancelled, so no editor opens and the caller gets
		// null, as IAddAction allows.
		if (type == null) return null;
		Shell winShell = buildShell(shell, "New Chart (" + type.toString().toLowerCase() + ")", WindowType.EDIT, null);
		ChartEditor editor = ChartEditor.newChart(winShell, projectGUI, type, selectedPackage);
		winShell.open();
		return editor.getFutureResult();
	}

	public void edit(IRItem item, Shell shell) {
		if (item == null) return;
		// The shell is declared outside the try so that each catch can dispose a shell built
		// before the failure; it is still null if reading the name failed.
		Shell winShell = null;
		try {
			NameAndPackage namePackage = item.getNamePackage();
			winShell = buildShell(shell, "Edit Chart " + namePackage, WindowType.EDIT, namePackage);
			// The item must be an IRChart; the editor fills the shell that was built just above.
			ChartEditor.editChart(winShell, projectGUI, (IRChart) item);
			winShell.open();
		} catch (ChartException e) {
			disposeShell(winShell);
			MessageBoxAndLog.show(shell, "Chart", "Starting the editor of the chart " + RemoteItemHelp.getNamePackage(item) + " got", e);
		} catch (GUIException e) {
			disposeShell(winShell);
			MessageBoxAndLog.show(shell, "Chart", "Starting the editor of the chart " + RemoteItemHelp.getNamePackage(item) + " got", e);
		} catch (RemoteException e) {
			disposeShell(winShell);
			MessageBoxAndLog.show(shell, "Chart", "Starting the editor of the chart " + RemoteItemHelp.getNamePackage(item) + " got", e);
		}
	}

	/** Opens a viewer that follows the changes of the chart and of its matrices */
	public void view(IRItem item, Shell shell) {
		if (item == null) return;
		// view accepts only chart items, because of this cast.
		IRChart chart = (IRChart) item;
		try {
			JFreeChartViewer viewer = new JFreeChartViewer(buildBuilder(chart.getChartType()), chart, shell, projectGUI.getMainGUI());
			// The viewer is a Swing frame, not an SWT shell: closing it disposes the frame instead
			// of only hiding it.
			viewer.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			viewer.setSize(700, 500);
			// The platform chooses where the frame appears, with the fixed 700 by 500 size set
			// just above.
			viewer.setLocationByPlatform(true);
			viewer.setVisible(true);
		} catch (ChartException e) {
			MessageBoxAndLog.show(shell, "Chart", "Starting the viewer of the chart " + RemoteItemHelp.getNamePackage(item) + " got", e);
		} catch (RemoteException e) {
			MessageBoxAndLog.show(shell, "Chart", "Starting the viewer of the chart " + RemoteItemHelp.getNamePackage(item) + " got", e);
		}
	}

	public void info(IRItem item, Shell shell) {
		if (item == null) return;
		try {
			// The info window gets its own shell of the INFO window type, and no name and package
			// is passed, unlike edit.
			Shell winShell = buildShell(shell, "Info Chart " + item.getNamePackage(), WindowType.INFO, null);
			new ChartInfoView(winShell, projectGUI, (IRChart) item);
			winShell.open();
		} catch (RemoteException e) {
			MessageBoxAndLog.show(shell, "Chart", "Starting the info of the chart " + RemoteItemHelp.getNamePackage(item) + " got", e);
		}
	}

	/** The builder drawing the charts of the type with JFreeChart */
	private IJFreeChartBuilder buildBuilder(ChartType type) {
		// The project is read once; every builder except the pie builder is given it.
		IRProject project = projectGUI.getProject();
		switch (type) {
		case PIE:
			return new PieChartBuilder();
		case CATEGORY:
			return new CategoryChartBuilder(project);
		case TIME:
			return new TimeChartBuilder(project);
		case XY:
			return new XYChartBuilder(project);
		case HIGHLOW:
			return new HighLowChartBuilder(project);
		default:
			// Any chart type not listed above gets the 3D builder.
			return new Chart3DBuilder(project);
		}
	}
}
