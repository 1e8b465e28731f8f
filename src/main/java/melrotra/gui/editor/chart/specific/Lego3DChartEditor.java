/*
 * Editor for LEGO3D charts that relies on the 3D chart editor it extends. The constructor builds
 * the widgets, setChart loads a 3D chart, and getChart makes a build of type LEGO3D that the
 * shared 3D code fills.
 */
package melrotra.gui.editor.chart.specific;

import melrotra.gui.GUIException;
import melrotra.gui.project.ProjectGUI;
import melrotra.item.NameAndPackage;
import melrotra.item.build.chart.ChartBuild;
import melrotra.item.chart.ChartException;
import melrotra.item.type.ChartType;
import melrotra.remote.ri.chart.IRChart;
import melrotra.remote.ri.chart.IRChart3D;

import org.eclipse.swt.widgets.Composite;

/**
 * An editor for LEGO3D charts
 */
public class Lego3DChartEditor extends Chart3DEditor {

	public Lego3DChartEditor(Composite parent, ProjectGUI projectGUI) {
		super(parent, projectGUI);
		// The widgets are built only after the superclass constructor has finished.
		buildGUI();
	}

	@Override
	public void setChart(IRChart chartItem) throws ChartException, GUIException {
		// Throws ClassCastException if the item is not a 3D chart.
		set3DChart((IRChart3D) chartItem);
	}

	@Override
	public ChartBuild getChart(NameAndPackage nameAndPackage) throws ChartException, GUIException {
		// Only the chart type is set here; every other part is added by get3DChart.
		ChartBuild build = new ChartBuild(nameAndPackage, ChartType.LEGO3D);
		get3DChart(build);
		return build;
	}
}
