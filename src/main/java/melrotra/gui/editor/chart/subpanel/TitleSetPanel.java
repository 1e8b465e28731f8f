/*
 * Groups three TitlePanels for a chart's title and its x and y axis labels, and converts them to
 * and from a TitleSet. The fields start as "Chart", "X" and "Y" until setTitles overwrites them.
 * getTitles builds a new TitleSet from whatever text the fields hold at that moment.
 */
package melrotra.gui.editor.chart.subpanel;

import melrotra.item.chart.data.TitleSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class TitleSetPanel extends Composite {
	private TitlePanel titlePanel;
	private TitlePanel xTitlePanel;
	private TitlePanel yTitlePanel;

	public TitleSetPanel(Composite panel) {
		super(panel, SWT.NONE);
		buildGUI();
	}
	
	private void buildGUI() {
		// The FillLayout lets the single titles group take up the whole panel.
		setLayout(new FillLayout());
		Group grpTitles = new Group(this, SWT.NONE);
		grpTitles.setText("Titles");
		grpTitles.setLayout(new GridLayout());
		
		titlePanel = new TitlePanel(grpTitles, "Title");
		titlePanel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		xTitlePanel = new TitlePanel(grpTitles, "x Axis Label");
		xTitlePanel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		yTitlePanel = new TitlePanel(grpTitles, "y Axis Label");
		yTitlePanel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		// Defaults
		titlePanel.setTitle("Chart");
		xTitlePanel.setTitle("X");
		yTitlePanel.setTitle("Y");
	}
	
	public void setTitles(TitleSet titles) {
		// Each of the three fields is overwritten from the given TitleSet, which must not be null.
		titlePanel.setTitle(titles.getTitle());
		xTitlePanel.setTitle(titles.getXLabel());
		yTitlePanel.setTitle(titles.getYLabel());
	}
	
	public TitleSet getTitles() {
		// The argument order is title, x label, y label, the same order in which setTitles reads
		// them.
		return new TitleSet(titlePanel.getTitle(), xTitlePanel.getTitle(), yTitlePanel.getTitle());
	}

}
