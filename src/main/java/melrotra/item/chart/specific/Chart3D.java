package melrotra.item.chart.specific;

import java.util.ArrayList;
import java.util.List;

import melrotra.item.Item;
import melrotra.item.NameAndPackage;
import melrotra.item.chart.Chart;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.Labels3D;
import melrotra.item.chart.data.shared.Chart3DData;
import melrotra.item.matrix.Matrix;
import melrotra.item.project.Project;
import melrotra.item.type.ChartType;

/**
 * A 3D chart of the values of a numeric matrix over a grid of x and y bins
 */
public class Chart3D extends Chart {
	private Chart3DData data;
	private Matrix values;
	private Labels3D labels = new Labels3D("X", "Y", "Z");
	private boolean logZScaling = true;

	public Chart3D(NameAndPackage namePackage, Project project) {
		super(namePackage, project);
	}

	@Override
	public ChartType getChartType() {
		return ChartType.LEGO3D;
	}

	/** Binds the chart to the matrix of the data; nothing changes if it is not in the project */
	public void setData(Chart3DData data) throws ChartException {
		values = findMatrix(data.getValuesNamePackage());
		this.data = data;
	}

	/** The description of the data with the current name of the matrix, null if not set */
	public Chart3DData getData() {
		if (data == null) {
			return null;
		}
		return new Chart3DData(values.getNamePackage(), data.getX(), data.getY());
	}

	public Labels3D getLabels() {
		return labels;
	}

	public void setLabels(Labels3D labels) {
		this.labels = labels;
	}

	public boolean isLogZScaling() {
		return logZScaling;
	}

	public void setLogZScaling(boolean logZScaling) {
		this.logZScaling = logZScaling;
	}

	@Override
	public List<Item> getUsedItems() {
		List<Item> matrices = new ArrayList<Item>();
		if (values != null) {
			matrices.add(values);
		}
		return matrices;
	}
}
