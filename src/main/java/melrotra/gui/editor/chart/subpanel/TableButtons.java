/*
 * Builds the shared button row for the chart data tables: a justified horizontal row of five push
 * buttons, Add, Edit, Remove, Up and Down. Each button calls the matching method of an
 * ITableButtonsHandler and takes its icon from the image pool by key. The returned composite is
 * left for the caller to place, as SimpleDataEditor does with LayoutWithButtons.
 */
package melrotra.gui.editor.chart.subpanel;

import melrotra.gui.util.IImagePool;
import melrotra.gui.util.SWTUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;

public class TableButtons {
	
	/**
	 * Callbacks for the five buttons. Each is called with no argument, so an implementation has to
	 * read the current selection itself.
	 */
	interface ITableButtonsHandler {
		void edit();
		void remove();
		void up();
		void down();
		void add();
	}
	
	/**
	 * Creates the buttons inside a new child of parent; the button order here is the order shown
	 * left to right.
	 */
	public static Composite setButtons(Composite parent, final ITableButtonsHandler handler, IImagePool imgPool) {
		Composite c = new Composite(parent, SWT.NONE);
		final RowLayout layout = new RowLayout(SWT.HORIZONTAL);
		layout.justify = true;

		c.setLayout(layout);
		SWTUtils.addPushButton(c, "Add", imgPool.getImage("new"), new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				handler.add();
			}
		});

		SWTUtils.addPushButton(c, "Edit", imgPool.getImage("edit"), new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				handler.edit();
			}
		});
		SWTUtils.addPushButton(c, "Remove", imgPool.getImage("remove"), new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				handler.remove();
			}
		});
		SWTUtils.addPushButton(c, "Up", imgPool.getImage("up"), new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				handler.up();
			}
		});
		SWTUtils.addPushButton(c, "Down", imgPool.getImage("down"), new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				handler.down();
			}
		});
		return c;
	}
}
