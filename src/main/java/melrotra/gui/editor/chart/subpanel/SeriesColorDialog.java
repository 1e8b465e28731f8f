/*
 * Lets the user recolour chart series by editing a copy of the given SeriesColors. The table has
 * one row per series, and each row's first cell is painted in that series' colour. Pressing Change
 * or double-clicking a row opens ColorTableDialog, and the chosen colour goes into both the copy
 * and that row's cell. editSeriesColors returns the edited copy when open() reports true and
 * otherwise returns the caller's original object. Cancelling sets the content's colour reference
 * to null.
 */
package melrotra.gui.editor.chart.subpanel;

import melrotra.gui.help.HelpHelper;
import melrotra.gui.util.AWTColorSWTRGB;
import melrotra.gui.util.ColorTableDialog;
import melrotra.gui.util.DialogHeader;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.IOKCancelDialogContent;
import melrotra.gui.util.LayoutWithButtons;
import melrotra.gui.util.OKCancelDialog;
import melrotra.gui.util.SWTUtils;
import melrotra.gui.util.TableResizer;
import melrotra.item.chart.data.SeriesColors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class SeriesColorDialog extends OKCancelDialog {
	 
	private SeriesColorDialog(Shell parent, String title, DialogContent content, DialogSettings dialogSettings) {
		 super(parent, title, "Ok", content, dialogSettings);
	}
	

	public static SeriesColors editSeriesColors(Shell shell, SeriesColors series, String seriesDescription, DialogSettings dialogSettings) {
		// Edits go only to the object returned by series.copy(), so the instance the caller passed
		// in is what comes back when open() is false.
		DialogContent content = new DialogContent(series.copy(), seriesDescription);
		SeriesColorDialog scd = new SeriesColorDialog(shell, "Select the series colors", content, dialogSettings);
		if (scd.open())
			return content.getSeriesColors();
		else
			return series;
	}

	static class DialogContent implements IOKCancelDialogContent {
		/**
		 * Working colours for the dialog, where series i is shown in table row i; cancelClicked
		 * sets this to null, so getSeriesColors returns null after a cancel.
		 */
		private SeriesColors colors;
		private String seriesDescription;
		Table tabSeries;
		private HelpHelper.HelpHelperForWindow helper;
		/**
		 * Stored by init so the Change button listener built in setButtons can reach the shell for
		 * the colour chooser.
		 */
		Composite toFill;
		
		/**
		 * Needs toFill already set, which is why init assigns it before calling this; builds a
		 * justified row holding the single Change button.
		 */
		private Composite setButtons(final DialogSettings dialogSettings) {
			Composite c = new Composite(toFill, SWT.NONE);
			final RowLayout layout = new RowLayout(SWT.HORIZONTAL);
			layout.justify = true;
			
			c.setLayout(layout);
			SWTUtils.addPushButton(c, "Change", dialogSettings.getImagePool().getImage("set"), new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// getSelectionIndex gives -1 when no row is selected, and selectNewColor
					// ignores that.
					int index = tabSeries.getSelectionIndex();
					selectNewColor(toFill, index, dialogSettings);
				}
			});
			return c;
		}
		
		/**
		 * The index serves as both the table row and the series index in colors. A null RGB from
		 * ColorTableDialog leaves both the model and the table unchanged.
		 */
		final void selectNewColor(Composite toFill, int index, DialogSettings dialogSettings) {
			if (index >= 0) {
				RGB rgb = ColorTableDialog.selectColor(toFill.getShell(), dialogSettings);
				if (rgb != null) {
					colors.setColor(index, AWTColorSWTRGB.getAWTColorFromRGB(rgb));
					// Only column 0 is repainted, and it is the first selected row; the table has
					// no SWT.MULTI, so that is the single selected row.
					tabSeries.getSelection()[0].setBackground(0, SWTUtils.getDisposableColor(toFill, rgb));
				}
			}
		}
		
       /**
        * Builds the header, table, columns and button row in that order, then fills one row per
        * series; toFill must be assigned first because setButtons uses it.
        */
       public void init(Shell dialog, Composite toFill, final DialogSettings dialogSettings) {
    	   	this.toFill = toFill;
			helper = dialogSettings.getHelpHelper().from(dialog, this).addF1HelpToSWTWindow();

	  	   	DialogHeader dh =
	  	   		new DialogHeader(toFill, "Change the series colors.\n\nDouble-click on one series\nor select it and press Change\nto change its color.", true, dialogSettings);
	  	   	dh.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	
			tabSeries = new Table (toFill, SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL);
			tabSeries.setLinesVisible(true);
			tabSeries.setHeaderVisible(true);
			tabSeries.addSelectionListener(new SelectionAdapter() {
				// Default selection is the double-click or Enter on a row, and it takes the same
				// path as the Change button.
				public void widgetDefaultSelected(SelectionEvent e) {
					TableItem ti = (TableItem) e.item;
					if (ti != null) {
						int index = tabSeries.indexOf(ti);
						selectNewColor(toFill, index, dialogSettings);
					}
				}
			}
			);
	
			new TableColumn(tabSeries, SWT.NONE).setText("Color");
			new TableColumn(tabSeries, SWT.NONE).setText(seriesDescription + " Name");
			
			// The colour column keeps 30% of the table width and the name column 70%.
			TableResizer.keepColumnSizedAs(
				tabSeries,
				new double[] {0.3, 0.7});
			
			Composite pnlButtons = setButtons(dialogSettings);
			
			Point size = SWTUtils.getFontSizeInPixel(tabSeries);
			// The table is sized to about 10 text lines high and 30 characters wide in its own
			// font; with a 16-pixel line height that is 160 pixels.
			LayoutWithButtons.layout(toFill, null, tabSeries, pnlButtons, 10 * size.y, 30 * size.x);
			tabSeries.clearAll();
			for (int i = 0; i < colors.getMaxCount(); i++) {
				TableItem ti = new TableItem(tabSeries, SWT.NONE);
				ti.setBackground(0, SWTUtils.getDisposableColor(toFill, AWTColorSWTRGB.getRGBFromAWTColor(colors.getColor(i))));
				ti.setText(1, seriesDescription + " " + i);
			}
       }

       
       public DialogContent(SeriesColors colors, String seriesDescription) {
    	   this.colors = colors;
    	   this.seriesDescription = seriesDescription;
       }


       public SeriesColors getSeriesColors() {
    	   return colors;
       }


       public boolean okClicked() {
    	   return true;
       }


       public boolean cancelClicked() {
    	   // Dropping the working copy means nothing edited here can be mistaken for a confirmed
    	   // result.
    	   colors = null;
    	   return true;
       }


       public void helpClicked() {
   		helper.openHelpSWT();
        }
	}
}
