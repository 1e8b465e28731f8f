package melrotra.item.chart.specific;

import java.util.ArrayList;
import java.util.List;

import melrotra.item.Item;
import melrotra.item.NameAndPackage;
import melrotra.item.chart.Chart;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.SeriesColors;
import melrotra.item.chart.data.shared.PieData;
import melrotra.item.matrix.Matrix;
import melrotra.item.project.Project;
import melrotra.item.type.ChartType;

/**
 * A pie chart: the sections are named by a text vector and sized by a numeric vector
 */
public class PieChart extends Chart {
	private Matrix keys;
	private Matrix values;
	private String title = "Chart";
	private SeriesColors sectionColors = new SeriesColors();

	public PieChart(NameAndPackage namePackage, Project project) {
		super(namePackage, project);
	}

	@Override
	public ChartType getChartType() {
		return ChartType.PIE;
	}

	/** Binds the chart to the matrices of the data; nothing changes if one is not in the project */
	public void setData(PieData data) throws ChartException {
		Matrix newKeys = findMatrix(data.getKeysNamePackage());
		values = findMatrix(data.getValuesNamePackage());
		keys = newKeys;
	}

	/** The description of the data with the current names of the matrices, null if not set */
	public PieData getData() {
		if (keys == null) {
			return null;
		}
		return new PieData(keys.getNamePackage(), values.getNamePackage());
	}

	/** The text vector of the section names */
	public Matrix getKeys() {
		return keys;
	}

	/** The numeric vector of the section values */
	public Matrix getValues() {
		return values;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public SeriesColors getSectionColors() {
		return sectionColors;
	}

	public void setSectionColors(SeriesColors sectionColors) {
		this.sectionColors = sectionColors;
	}

	@Override
	public List<Item> getUsedItems() {
		List<Item> matrices = new ArrayList<Item>();
		if (keys != null) {
			matrices.add(keys);
			if (values != keys) {
				matrices.add(values);
			}
		}
		return matrices;
	}
}
