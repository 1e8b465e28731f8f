/*
 * Writes a chart into a project-file element and reads it back. toXML stores the chart type, then
 * the titles and colors for charts with axes, then the type-specific elements and series. fromXML
 * takes the same elements and turns each one into a build part of a ChartBuild, in the order the
 * chart should receive them. The ChartBuild then makes the chart through ChartFactory and applies
 * the parts. Private helpers convert colors, time steps, axis settings and item names to and from
 * attribute text, and find direct child elements by tag.
 */
package melrotra.item.chart;

import java.awt.Color;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import melrotra.item.NameAndPackage;
import melrotra.item.build.chart.CategoryDataBuildPart;
import melrotra.item.build.chart.Chart3DDataBuildPart;
import melrotra.item.build.chart.ChartBuild;
import melrotra.item.build.chart.HighLowChartBuildPart;
import melrotra.item.build.chart.HighLowDataBuildPart;
import melrotra.item.build.chart.Label3DBuildPart;
import melrotra.item.build.chart.LogZScalingBuildPart;
import melrotra.item.build.chart.PieDataBuildPart;
import melrotra.item.build.chart.SeriesColorsBuildPart;
import melrotra.item.build.chart.SimpleDataBuildPart;
import melrotra.item.build.chart.TimeDataBuildPart;
import melrotra.item.build.chart.TitleBuildPart;
import melrotra.item.build.chart.TitleSetBuildPart;
import melrotra.item.build.chart.XYDataBuildPart;
import melrotra.item.chart.data.Labels3D;
import melrotra.item.chart.data.NumericStepInterval;
import melrotra.item.chart.data.SeriesColors;
import melrotra.item.chart.data.TimeStepInterval;
import melrotra.item.chart.data.TitleSet;
import melrotra.item.chart.data.extract.AxisData;
import melrotra.item.chart.data.shared.CategoryDataByPrefix;
import melrotra.item.chart.data.shared.Chart3DData;
import melrotra.item.chart.data.shared.HighLowDataAbstract;
import melrotra.item.chart.data.shared.HighLowDataByStep;
import melrotra.item.chart.data.shared.ITimeData;
import melrotra.item.chart.data.shared.IXYData;
import melrotra.item.chart.data.shared.NumericXYDataByMatrix;
import melrotra.item.chart.data.shared.NumericXYDataByStep;
import melrotra.item.chart.data.shared.PieData;
import melrotra.item.chart.data.shared.SimpleData;
import melrotra.item.chart.data.shared.TimeDataByMatrix;
import melrotra.item.chart.data.shared.TimeDataByStep;
import melrotra.item.chart.specific.CategoryChart;
import melrotra.item.chart.specific.Chart3D;
import melrotra.item.chart.specific.ChartTime;
import melrotra.item.chart.specific.ChartXY;
import melrotra.item.chart.specific.HighLowChart;
import melrotra.item.chart.specific.HighLowChartParams;
import melrotra.item.chart.specific.PieChart;
import melrotra.item.project.Project;
import melrotra.item.type.AxisChartItemType;
import melrotra.item.type.AxisShared;
import melrotra.item.type.ChartType;
import melrotra.item.type.HighLowChartItemType;
import melrotra.item.type.PeriodUnit;
import melrotra.util.XMLException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A chart in the project file: &lt;chart chartType="TIME"&gt;&lt;titles title x y/&gt;&lt;colors&gt;&lt;color
 * rgb/&gt;...&lt;/colors&gt;&lt;series .../&gt;...&lt;/chart&gt;. The matrices are written by name and package; times as
 * milliseconds since 1970.
 */
public class ChartXML {

	/** Writes the type, the settings and the series of the chart into the element */
	public static void toXML(Document doc, Element element, Chart chart) throws XMLException {
		// Any ChartException raised while reading the chart's data is turned into an XMLException
		// that names the chart and keeps the cause.
		try {
			writeChart(doc, element, chart);
		} catch (ChartException e) {
			throw new XMLException("Writing the chart " + chart.getNamePackage() + " got", e);
		}
	}

	private static void writeChart(Document doc, Element element, Chart chart) throws ChartException {
		// The enum name is stored so that fromXML can restore the type with ChartType.valueOf.
		element.setAttribute("chartType", chart.getChartType().name());
		// Only charts with axes get a titles element and a series colors element. fromXML treats
		// both as optional for that reason.
		if (chart instanceof ChartWithAxes) {
			ChartWithAxes chartWithAxes = (ChartWithAxes) chart;
			TitleSet titles = chartWithAxes.getTitles();
			Element titlesElement = addChild(doc, element, "titles");
			titlesElement.setAttribute("title", titles.getTitle());
			titlesElement.setAttribute("x", titles.getXLabel());
			titlesElement.setAttribute("y", titles.getYLabel());
			colorsToXML(doc, element, chartWithAxes.getSeriesColors());
		}
		switch (chart.getChartType()) {
		case PIE:
			PieChart pie = (PieChart) chart;
			Element pieElement = addChild(doc, element, "pie");
			pieElement.setAttribute("title", pie.getTitle());
			pieElement.setAttribute("keys", pie.getData().getKeysNamePackage().toString());
			pieElement.setAttribute("values", pie.getData().getValuesNamePackage().toString());
			// The pie's section colors use the same colors element form. On reading,
			// SeriesColorsBuildPart sends them to setSectionColors because the chart is a
			// PieChart.
			colorsToXML(doc, element, pie.getSectionColors());
			break;
		case CATEGORY:
			CategoryChart category = (CategoryChart) chart;
			// Category data is written as a prefix and a digit count, so this cast expects the
			// CategoryDataByPrefix kind.
			CategoryDataByPrefix categoryData = (CategoryDataByPrefix) category.getCategoryData();
			Element categoryElement = addChild(doc, element, "category");
			categoryElement.setAttribute("prefix", categoryData.getPrefix());
			categoryElement.setAttribute("digits", String.valueOf(categoryData.getDigits()));
			// Each series element carries the shared axis attributes from addSeries plus the
			// values matrix.
			for (SimpleData data : category.getData()) {
				Element series = addSeries(doc, element, data.getSeriesName(), data.getAxisData());
				series.setAttribute("values", data.getValuesNamePackage().toString());
			}
			break;
		case TIME:
			for (ITimeData data : ((ChartTime) chart).getData()) {
				Element series = addSeries(doc, element, data.getName(), data.getAxisData());
				series.setAttribute("y", data.getYNamePackage().toString());
				// Only series backed by a matrix of x values get an x attribute; stepped series
				// get from, unit and quantity instead. fromXML tells the two kinds apart by
				// whether x is present.
				if (data instanceof TimeDataByMatrix) {
					series.setAttribute("x", ((TimeDataByMatrix) data).getXNamePackage().toString());
				} else {
					timeStepToXML(series, ((TimeDataByStep) data).getStep());
				}
			}
			break;
		case XY:
			for (IXYData data : ((ChartXY) chart).getData()) {
				Element series = addSeries(doc, element, data.getName(), data.getAxisData());
				series.setAttribute("y", data.getYNamePackage().toString());
				if (data instanceof NumericXYDataByMatrix) {
					series.setAttribute("x", ((NumericXYDataByMatrix) data).getXNamePackage().toString());
				} else {
					// A stepped XY series stores its numeric start and step as decimal text, which
					// fromXML reads with Double.parseDouble.
					NumericStepInterval step = ((NumericXYDataByStep) data).getStep();
					series.setAttribute("start", String.valueOf(step.getStart()));
					series.setAttribute("step", String.valueOf(step.getStep()));
				}
			}
			break;
		case HIGHLOW:
			HighLowChart highLow = (HighLowChart) chart;
			HighLowChartParams params = highLow.getParams();
			Element paramsElement = addChild(doc, element, "params");
			// The shared-axis choice is stored as its enum name, and the three colors as six hex
			// digits each.
			paramsElement.setAttribute("shared", params.getAxisShared().name());
			paramsElement.setAttribute("volume", colorToText(params.getVolumeColor()));
			paramsElement.setAttribute("down", colorToText(params.getDownColor()));
			paramsElement.setAttribute("up", colorToText(params.getUpColor()));
			for (HighLowDataAbstract data : highLow.getData()) {
				// High low series use addChild rather than addSeries, because they carry their own
				// chart item type and no ownX or ownY flags.
				Element series = addChild(doc, element, "series");
				series.setAttribute("name", data.getName());
				series.setAttribute("type", data.getType().name());
				series.setAttribute("high", data.getHighNamePackage().toString());
				series.setAttribute("low", data.getLowNamePackage().toString());
				series.setAttribute("open", data.getOpenNamePackage().toString());
				series.setAttribute("close", data.getCloseNamePackage().toString());
				series.setAttribute("volume", data.getVolumeNamePackage().toString());
				// Every high low series is written with a time step, so this cast expects the
				// by-step kind.
				timeStepToXML(series, ((HighLowDataByStep) data).getStep());
			}
			break;
		case LEGO3D:
			Chart3D chart3D = (Chart3D) chart;
			Chart3DData data3D = chart3D.getData();
			// The 3D data element holds the values matrix, the start and step of both axes, and
			// the log z flag. fromXML splits them into two build parts.
			Element dataElement = addChild(doc, element, "data3d");
			dataElement.setAttribute("values", data3D.getValuesNamePackage().toString());
			dataElement.setAttribute("xStart", String.valueOf(data3D.getX().getStart()));
			dataElement.setAttribute("xStep", String.valueOf(data3D.getX().getStep()));
			dataElement.setAttribute("yStart", String.valueOf(data3D.getY().getStart()));
			dataElement.setAttribute("yStep", String.valueOf(data3D.getY().getStep()));
			dataElement.setAttribute("logZScaling", String.valueOf(chart3D.isLogZScaling()));
			// The 3D axis labels go in their own element, read back as a Label3DBuildPart.
			Element labelsElement = addChild(doc, element, "labels3d");
			labelsElement.setAttribute("x", chart3D.getLabels().getXLabel());
			labelsElement.setAttribute("y", chart3D.getLabels().getYLabel());
			labelsElement.setAttribute("z", chart3D.getLabels().getZLabel());
			break;
		}
	}

	/** Reads a chart written by toXML; its matrices must be in the project already */
	public static Chart fromXML(Element element, NameAndPackage namePackage, Project project) throws XMLException {
		try {
			// An unknown type name makes valueOf throw IllegalArgumentException, which the
			// RuntimeException handler below turns into an XMLException.
			ChartType type = ChartType.valueOf(element.getAttribute("chartType"));
			ChartBuild build = new ChartBuild(namePackage, type);
			Element titles = getChild(element, "titles");
			// When titles are absent the part is not added, so a chart with axes keeps its default
			// titles "Chart", "X" and "Y".
			if (titles != null) {
				build.addPart(new TitleSetBuildPart(new TitleSet(titles.getAttribute("title"), titles.getAttribute("x"), titles.getAttribute("y"))));
			}
			Element colors = getChild(element, "colors");
			if (colors != null) {
				SeriesColors seriesColors = new SeriesColors();
				NodeList colorList = colors.getElementsByTagName("color");
				// At most getMaxCount colors are read, and extra color elements are ignored. With
				// fewer elements, the remaining slots keep the values of a new SeriesColors.
				for (int i = 0; i < colorList.getLength() && i < seriesColors.getMaxCount(); i++) {
					seriesColors.setColor(i, textToColor(((Element) colorList.item(i)).getAttribute("rgb")));
				}
				build.addPart(new SeriesColorsBuildPart(seriesColors));
			}
			// Only direct series children are taken, in document order, so series are rebuilt in
			// the order they were written.
			List<Element> seriesList = getChildren(element, "series");
			switch (type) {
			case PIE:
				Element pie = getChild(element, "pie");
				// A missing pie element leaves pie null, and the resulting NullPointerException is
				// reported as a badly written chart.
				build.addPart(new TitleBuildPart(pie.getAttribute("title")));
				build.addPart(new PieDataBuildPart(new PieData(namePackage(pie, "keys"), namePackage(pie, "values"))));
				break;
			case CATEGORY:
				Element category = getChild(element, "category");
				// The digit count is parsed with Integer.parseInt, so a non-numeric value ends the
				// read as a badly written chart.
				build.addPart(new CategoryDataBuildPart(new CategoryDataByPrefix(category.getAttribute("prefix"), Integer.parseInt(category
						.getAttribute("digits")))));
				SimpleData[] simpleData = new SimpleData[seriesList.size()];
				for (int i = 0; i < simpleData.length; i++) {
					Element series = seriesList.get(i);
					simpleData[i] = new SimpleData(series.getAttribute("name"), namePackage(series, "values"), axisData(series));
				}
				build.addPart(new SimpleDataBuildPart(simpleData));
				break;
			case TIME:
				ITimeData[] timeData = new ITimeData[seriesList.size()];
				for (int i = 0; i < timeData.length; i++) {
					Element series = seriesList.get(i);
					// An x attribute marks a series backed by a matrix of x values; without it,
					// the series is rebuilt from its time step.
					if (series.hasAttribute("x")) {
						timeData[i] = new TimeDataByMatrix(series.getAttribute("name"), namePackage(series, "x"), namePackage(series, "y"), axisData(series));
					} else {
						timeData[i] = new TimeDataByStep(series.getAttribute("name"), timeStep(series), namePackage(series, "y"), axisData(series));
					}
				}
				build.addPart(new TimeDataBuildPart(timeData));
				break;
			case XY:
				IXYData[] xyData = new IXYData[seriesList.size()];
				for (int i = 0; i < xyData.length; i++) {
					Element series = seriesList.get(i);
					if (series.hasAttribute("x")) {
						xyData[i] = new NumericXYDataByMatrix(series.getAttribute("name"), namePackage(series, "x"), namePackage(series, "y"), axisData(series));
					} else {
						// The same x test chooses a numeric step built from the start and step
						// attributes.
						NumericStepInterval step = new NumericStepInterval(Double.parseDouble(series.getAttribute("start")), Double.parseDouble(series
								.getAttribute("step")));
						xyData[i] = new NumericXYDataByStep(series.getAttribute("name"), step, namePackage(series, "y"), axisData(series));
					}
				}
				build.addPart(new XYDataBuildPart(xyData));
				break;
			case HIGHLOW:
				Element params = getChild(element, "params");
				// The constructor arguments follow the written attributes: the shared axis, then
				// the volume, down and up colors.
				build.addPart(new HighLowChartBuildPart(new HighLowChartParams(AxisShared.valueOf(params.getAttribute("shared")), textToColor(params
						.getAttribute("volume")), textToColor(params.getAttribute("down")), textToColor(params.getAttribute("up")))));
				HighLowDataAbstract[] highLowData = new HighLowDataAbstract[seriesList.size()];
				for (int i = 0; i < highLowData.length; i++) {
					Element series = seriesList.get(i);
					highLowData[i] = new HighLowDataByStep(series.getAttribute("name"), timeStep(series), namePackage(series, "high"), namePackage(series,
							"low"), namePackage(series, "open"), namePackage(series, "close"), namePackage(series, "volume"), HighLowChartItemType
							.valueOf(series.getAttribute("type")));
				}
				build.addPart(new HighLowDataBuildPart(highLowData));
				break;
			case LEGO3D:
				Element data3D = getChild(element, "data3d");
				// Each axis is rebuilt from its start and step attributes, in the same x-then-y
				// order they were written.
				IntervalByStep x = new IntervalByStep(Double.parseDouble(data3D.getAttribute("xStart")), Double.parseDouble(data3D.getAttribute("xStep")));
				IntervalByStep y = new IntervalByStep(Double.parseDouble(data3D.getAttribute("yStart")), Double.parseDouble(data3D.getAttribute("yStep")));
				build.addPart(new Chart3DDataBuildPart(new Chart3DData(namePackage(data3D, "values"), x, y)));
				// The log z flag is applied as a separate part after the 3D data part, in the
				// order ChartBuild keeps.
				build.addPart(new LogZScalingBuildPart(Boolean.parseBoolean(data3D.getAttribute("logZScaling"))));
				Element labels = getChild(element, "labels3d");
				build.addPart(new Label3DBuildPart(new Labels3D(labels.getAttribute("x"), labels.getAttribute("y"), labels.getAttribute("z"))));
				break;
			}
			// ChartBuild applies the parts in the order they were added: titles, then colors, then
			// the type-specific parts.
			return build.buildChart(project);
		} catch (ChartException e) {
			// A ChartException raised while building or applying a part becomes an XMLException
			// that names the chart.
			throw new XMLException("Reading the chart " + namePackage + " got", e);
		} catch (RuntimeException e) {
			// a missing element or attribute, an unknown type or a wrong number
			throw new XMLException("The chart " + namePackage + " is not well written", e);
		}
	}

	/**
	 * Creates the element, appends it and returns it, so callers can set attributes on it in one
	 * expression.
	 */
	private static Element addChild(Document doc, Element parent, String tag) {
		Element child = doc.createElement(tag);
		parent.appendChild(child);
		return child;
	}

	/**
	 * Writes the name and axis settings common to category, time and XY series; axisData reads the
	 * same three axis attributes back.
	 */
	private static Element addSeries(Document doc, Element parent, String name, AxisData axisData) {
		Element series = addChild(doc, parent, "series");
		series.setAttribute("name", name);
		series.setAttribute("type", axisData.getType().name());
		series.setAttribute("ownX", String.valueOf(axisData.hasOwnXAxis()));
		series.setAttribute("ownY", String.valueOf(axisData.hasOwnYAxis()));
		return series;
	}

	private static void colorsToXML(Document doc, Element element, SeriesColors colors) {
		Element colorsElement = addChild(doc, element, "colors");
		// Every slot up to getMaxCount is written, including ones never set, so a read restores
		// the same number of colors.
		for (int i = 0; i < colors.getMaxCount(); i++) {
			addChild(doc, colorsElement, "color").setAttribute("rgb", colorToText(colors.getColor(i)));
		}
	}

	private static void timeStepToXML(Element series, TimeStepInterval step) {
		// The start time is stored as milliseconds since 1970, and the unit as its PeriodUnit enum
		// name.
		series.setAttribute("from", String.valueOf(step.getFrom().getTime()));
		series.setAttribute("unit", step.getStepUnit().name());
		series.setAttribute("quantity", String.valueOf(step.getStepQuantity()));
	}

	private static TimeStepInterval timeStep(Element series) {
		// Reverses timeStepToXML. A non-numeric time or quantity, or an unknown unit name, throws
		// and is reported as a badly written chart.
		return new TimeStepInterval(new Timestamp(Long.parseLong(series.getAttribute("from"))), PeriodUnit.valueOf(series.getAttribute("unit")), Integer
				.parseInt(series.getAttribute("quantity")));
	}

	private static AxisData axisData(Element series) {
		// Boolean.parseBoolean yields true only for "true" in any case, so any other text reads as
		// no own axis.
		return new AxisData(Boolean.parseBoolean(series.getAttribute("ownX")), Boolean.parseBoolean(series.getAttribute("ownY")), AxisChartItemType
				.valueOf(series.getAttribute("type")));
	}

	private static NameAndPackage namePackage(Element element, String attribute) {
		// Parses the name and package text that the writer stores with toString.
		return NameAndPackage.fromText(element.getAttribute(attribute));
	}

	private static String colorToText(Color color) {
		// getRGB puts alpha in the top byte; the mask drops it, and %06x pads to six lowercase hex
		// digits. For example, opaque blue 0xff0000ff becomes 0x0000ff, written as "0000ff" with
		// its leading zeros.
		return String.format("%06x", color.getRGB() & 0xffffff);
	}

	private static Color textToColor(String text) {
		// Parses the six hex digits as base 16. The Color(int) constructor makes an opaque color,
		// so "0000ff" comes back as opaque blue.
		return new Color(Integer.parseInt(text, 16));
	}

	/** The first child element with the tag, null if none */
	private static Element getChild(Element parent, String tag) {
		List<Element> children = getChildren(parent, tag);
		// Callers that need the element use the result without a null check, so a missing element
		// throws there and is reported as a badly written chart.
		return children.isEmpty() ? null : children.get(0);
	}

	private static List<Element> getChildren(Element parent, String tag) {
		List<Element> children = new ArrayList<Element>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			// Only direct element children with exactly this tag are kept; text and whitespace
			// nodes are skipped by the instanceof test.
			if (nodes.item(i) instanceof Element && ((Element) nodes.item(i)).getTagName().equals(tag)) {
				children.add((Element) nodes.item(i));
			}
		}
		return children;
	}
}
