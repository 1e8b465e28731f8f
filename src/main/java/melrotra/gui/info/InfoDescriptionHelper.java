package melrotra.gui.info;

import melrotra.gui.GUIException;
import melrotra.gui.settings.gui.GraphicalSettings;
import melrotra.gui.util.SWTUtils;
import melrotra.gui.util.StyledTextHandler;
import melrotra.item.description.ItemDescriptionPool;
import melrotra.remote.ri.IRItem;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * Help to add the description to all panels.
 * 
 */
public class InfoDescriptionHelper {

    /**
     * Add a text with description of the item shown to the parent
     * composite
     * 
     * @param composite
     *            Parent for the Styled text
     * @param item
     *            Item to get the description from
     * @param graphicalSettings
     *            GUI settings to use
     * @throws GUIException 
     */
    public static void addDescriptionTextToPanel(Composite composite,
	    IRItem item, GraphicalSettings graphicalSettings) throws GUIException {
	// Read-only and wrapped, so a long description breaks at the panel width instead of widening
	// it.
	StyledText styledText = new StyledText(composite, SWT.MULTI
		| SWT.READ_ONLY | SWT.WRAP);
	String description = ItemDescriptionPool.getDescription(item);
	StyledTextHandler.setText(styledText, description);
	// Both colors are requested with the text widget as their owner.
	styledText.setBackground(SWTUtils.getDisposableColor(styledText,
		graphicalSettings.getInfoBackground()));
	styledText.setForeground(SWTUtils.getDisposableColor(styledText,
		graphicalSettings.getInfoForeground()));
	// GridData requires the composite to use a GridLayout, which every info view sets up.
	styledText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    }

}
