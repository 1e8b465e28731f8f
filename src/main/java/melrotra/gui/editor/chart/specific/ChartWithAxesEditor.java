/*
 * Editor panel for what charts with axes share: a titles panel and a button that opens a dialog on
 * the series colors. setChartWithAxes loads both from a remote chart, and getChartWithAxes adds
 * them to a chart build as two parts. Between those calls the colors live in a field, which the
 * dialog replaces each time it returns.
 */
package melrotra.gui.editor.chart.specific;

import java.rmi.RemoteException;

import melrotra.gui.editor.chart.subpanel.SeriesColorDialog;
import melrotra.gui.editor.chart.subpanel.TitleSetPanel;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.SWTUtils;
import melrotra.item.build.chart.ChartBuild;
import melrotra.item.build.chart.SeriesColorsBuildPart;
import melrotra.item.build.chart.TitleSetBuildPart;
import melrotra.item.chart.ChartException;
import melrotra.item.chart.data.SeriesColors;
import melrotra.remote.ri.chart.IRChartWithAxes;
import melrotra.remote.util.RemoteItemHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Edits what all the charts with axes have: the title, the axis labels and the series colors
 */
public class ChartWithAxesEditor extends Composite {
	private TitleSetPanel pnlTitles;
	/**
	 * Starts as a freshly built SeriesColors, so a new chart has a colors value even if the dialog
	 * is never opened.
	 */
	private SeriesColors seriesColors = new SeriesColors();

	public ChartWithAxesEditor(Composite parent, final DialogSettings dialogSettings) {
		super(parent, SWT.NONE);
		setLayout(new GridLayout());
		pnlTitles = new TitleSetPanel(this);
		pnlTitles.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		SWTUtils.addPushButton(this, "Series Colors...", dialogSettings.getImagePool().getImage("set"), new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Whatever the dialog returns replaces the held colors, and getChartWithAxes later
				// puts that value into the build.
				seriesColors = SeriesColorDialog.editSeriesColors(getShell(), seriesColors, "Series", dialogSettings);
			}
		});
	}

	/** Shows the titles and the colors of the chart */
	public void setChartWithAxes(IRChartWithAxes chart) throws ChartException {
		try {
			pnlTitles.setTitles(chart.getTitles());
			seriesColors = chart.getSeriesColors();
		} catch (RemoteException e) {
			// Remote failures are wrapped in a ChartException so callers deal with one exception
			// type. If reading the colors fails, the titles may already be shown.
			throw new ChartException("Reading the titles of the chart " + RemoteItemHelp.getNamePackage(chart) + " got", e);
		}
	}

	/** Adds the titles and the colors to the chart build */
	public void getChartWithAxes(ChartBuild chartBuild) {
		// The titles are read from the panel when the build is made, while the colors come from
		// the field.
		chartBuild.addPart(new TitleSetBuildPart(pnlTitles.getTitles()));
		chartBuild.addPart(new SeriesColorsBuildPart(seriesColors));
	}
}
