package melrotra.item.chart;

import java.util.ArrayList;
import java.util.List;

import melrotra.item.Item;
import melrotra.item.NameAndPackage;
import melrotra.item.events.chart.ChartStructureEvent;
import melrotra.item.events.chart.IChartStructureListener;
import melrotra.item.matrix.Matrix;
import melrotra.item.project.Project;
import melrotra.item.project.ProjectException;
import melrotra.item.type.ChartType;
import melrotra.item.type.ItemType;

/**
 * A chart of a project. It reads the matrices of the project; its listeners are told when its
 * structure (series, titles, colors, ...) changes.
 */
public abstract class Chart extends Item {
	private Project project;
	private List<IChartStructureListener> listeners = new ArrayList<IChartStructureListener>();

	protected Chart(NameAndPackage namePackage, Project project) {
		super(namePackage);
		this.project = project;
	}

	@Override
	public ItemType getItemType() {
		return ItemType.CHART;
	}

	public abstract ChartType getChartType();

	/** The matrix of the project that the chart reads */
	public Matrix findMatrix(NameAndPackage namePackage) throws ChartException {
		try {
			return project.getMatrix(namePackage);
		} catch (ProjectException e) {
			throw new ChartException("The chart " + getNamePackage() + " cannot read the matrix " + namePackage, e);
		}
	}

	public synchronized void addListener(IChartStructureListener listener) {
		listeners.add(listener);
	}

	public synchronized void removeListener(IChartStructureListener listener) {
		listeners.remove(listener);
	}

	/** Tells the listeners that the structure of the chart changed */
	public void fireStructureChanged() {
		List<IChartStructureListener> copy;
		synchronized (this) {
			copy = new ArrayList<IChartStructureListener>(listeners);
		}
		ChartStructureEvent event = new ChartStructureEvent(getNamePackage());
		for (IChartStructureListener listener : copy) {
			listener.chartStructureHasChanged(event);
		}
	}
}
