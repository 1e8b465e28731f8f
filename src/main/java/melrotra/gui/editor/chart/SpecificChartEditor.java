package melrotra.gui.editor.chart;

import melrotra.gui.GUIException;
import melrotra.gui.editor.chart.specific.ChartCategoryEditor;
import melrotra.gui.editor.chart.specific.ChartTimeEditor;
import melrotra.gui.editor.chart.specific.ChartXYEditor;
import melrotra.gui.editor.chart.specific.HighLowChartEditor;
import melrotra.gui.editor.chart.specific.Lego3DChartEditor;
import melrotra.gui.editor.chart.specific.PieChartEditor;
import melrotra.gui.project.ProjectGUI;
import melrotra.item.NameAndPackage;
import melrotra.item.build.chart.ChartBuild;
import melrotra.item.chart.ChartException;
import melrotra.item.type.ChartType;
import melrotra.remote.ri.chart.IRChart;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * The part of the chart editor that edits the charts of one type
 */
public abstract class SpecificChartEditor extends Composite {
	private ProjectGUI projectGUI;

	protected SpecificChartEditor(Composite parent, ProjectGUI projectGUI) {
		super(parent, SWT.NONE);
		this.projectGUI = projectGUI;
	}

	/** The editor of the charts of the type */
	public static SpecificChartEditor build(ChartType type, Composite parent, ProjectGUI projectGUI) {
		switch (type) {
		case PIE:
			return new PieChartEditor(parent, projectGUI);
		case CATEGORY:
			return new ChartCategoryEditor(parent, projectGUI);
		case TIME:
			return new ChartTimeEditor(parent, projectGUI);
		case XY:
			return new ChartXYEditor(parent, projectGUI);
		case HIGHLOW:
			return new HighLowChartEditor(parent, projectGUI);
		default:
			return new Lego3DChartEditor(parent, projectGUI);
		}
	}

	public ProjectGUI getProjectGUI() {
		return projectGUI;
	}

	/** The first matrix the chart reads, whose name is the default name of a new chart */
	public abstract NameAndPackage getFirstMatrixNamePackage() throws ChartException;

	/** Shows the chart, of the editor's type, in the widgets */
	public abstract void setChart(IRChart chart) throws ChartException, GUIException;

	/** The description of the chart in the widgets, under the name */
	public abstract ChartBuild getChart(NameAndPackage namePackage) throws ChartException, GUIException;

	public abstract void showHelp();
}
