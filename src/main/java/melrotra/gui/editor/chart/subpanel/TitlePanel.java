/*
 * A labelled single-line text field holding one chart title, which setTitle and getTitle read and
 * write directly with no other state.
 */
package melrotra.gui.editor.chart.subpanel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class TitlePanel extends Composite {
	private Text txtTitle;
	
	public TitlePanel(Composite content, String labelTitle) {
		super(content, SWT.NONE);
		buildGUI(labelTitle);
	}
	
	private void buildGUI(String labelTitle) {
		setLayout(new GridLayout(2, false));
		Label lblTitle = new Label(this, SWT.NONE);
		lblTitle.setText(labelTitle);
		
		txtTitle = new Text(this, SWT.BORDER);
		// A widthHint of 100 sets the preferred width of the text field, while the two-column grid
		// leaves the label at its own width.
		GridData gd = new GridData();
		gd.widthHint = 100;
		txtTitle.setLayoutData(gd);
	}
	
	public void setTitle(String title) {
		txtTitle.setText(title);
	}
	
	public String getTitle() {
		return txtTitle.getText();
	}
}
