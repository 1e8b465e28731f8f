/*
 * Builds a header strip with an image label and a wrapping text label, both painted with the
 * header colors from the GraphicalSettings in DialogSettings. With isSplittable the layout has two
 * columns, so the image and text sit side by side. Otherwise it has one column, and the text sits
 * below the image, which is centered.
 */
package melrotra.gui.util;

import melrotra.gui.settings.gui.GraphicalSettings;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * A header box with an image and some text in it, colored by the header settings.
 */
public class DialogHeader extends Composite {

	public DialogHeader( final Composite parent , final String title , final boolean isSplittable , final DialogSettings settings ) {
		super( parent , SWT.NONE );
		final GridLayout lay;
		if ( isSplittable ) 	lay = new GridLayout(2, false);
		else 					lay = new GridLayout();
		
		lay.horizontalSpacing = 0;
		lay.verticalSpacing = 0;
		setLayout(lay);
		
		final Label lblImage = new Label( this , SWT.NONE );
		
		
		
		final GraphicalSettings s = settings.getSettings();
		// Both colors come from SWTUtils.getDisposableColor with this composite passed as the
		// owner.
		final Color cBackground = SWTUtils.getDisposableColor( this , s.getHeaderBackground() );
		setBackground( cBackground );
		
		final Color cForeground = SWTUtils.getDisposableColor( this , s.getHeaderForeground() );
		lblImage.setBackground(cBackground);
		lblImage.setImage( settings.getImagePool().getImage("editorTop") );
		GridData data = new GridData();
		// The image is centered only in the single-column layout. In the two-column case it keeps
		// the default alignment.
		if ( ! isSplittable )  data.horizontalAlignment = GridData.CENTER;
		lblImage.setLayoutData(data);
		
		// SWT.WRAP combined with FILL_BOTH lets a long title break across lines within the space
		// the layout leaves.
		final Label lblText = new Label( this , SWT.WRAP );
		lblText.setText(title);
		lblText.setLayoutData(new GridData( GridData.FILL_BOTH ));
		lblText.setBackground(cBackground);
		lblText.setForeground( cForeground );
	}
}
