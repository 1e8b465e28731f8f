/*
 * Composite pairing a text field with a next button; clicking the button, or pressing Enter in the
 * field when enterEquivalentToNext is set, hands the field's current text to the
 * IPartialNameListener. While the field has focus, a focus listener makes the next button the
 * shell's default button, and it puts back the earlier default when focus leaves.
 */
package melrotra.gui.trees;

import melrotra.gui.util.IImagePool;
import melrotra.gui.util.SWTUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class PartialNameSelector extends Composite {
	// PartialNameSelector fields
	private Text								txtPartialName;
	private IPartialNameListener	listener;
	private boolean								enterEquivalentToNext;
	private IImagePool						imagePool;
	private Button								btnNext;

	// PartialNameSelector public part

	public PartialNameSelector(Composite parent, IPartialNameListener listener, boolean enterEquivalentToNext,
			IImagePool imagePool) {
		super(parent, SWT.NONE);
		this.listener = listener;
		this.enterEquivalentToNext = enterEquivalentToNext;
		this.imagePool = imagePool;
		// The fields are assigned first because buildGUI reads enterEquivalentToNext and
		// imagePool.
		buildGUI();
	}

	public interface IPartialNameListener {
		void partialNameChanged(String partialName);
	}

	// PartialNameSelector build GUI

	private void buildGUI() {
		setLayout(SWTUtils.zeroMargin(new GridLayout(2, false)));
		txtPartialName = new Text(this, SWT.BORDER);
		GridData gd = new GridData(SWT.FILL, SWT.NONE, true, true);
		gd.heightHint = 15;
		txtPartialName.setLayoutData(gd);
		// btnNext is still null at this point; the listener reads the field when focus events
		// fire, not when it is added.
		txtPartialName.addFocusListener(new FocusListener() {
			private Button	previousDefaultButton	= null;

			@Override
			public void focusLost(FocusEvent e) {
				txtPartialName.getShell().setDefaultButton(previousDefaultButton);
			}

			@Override
			public void focusGained(FocusEvent e) {
				// get default button and update if focus gained
				Button defaultButton = txtPartialName.getShell().getDefaultButton();
				// When btnNext is already the default, previousDefaultButton keeps its earlier
				// value (null at first), so focusLost restores that value and not btnNext.
				if (defaultButton != btnNext) {
					txtPartialName.getShell().setDefaultButton(btnNext);
					previousDefaultButton = defaultButton;
				}
			}
		});
		if (enterEquivalentToNext) {
			txtPartialName.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
					sendTextToListener();
				}
			});
		}

		btnNext = SWTUtils.addPushButton(this, null, imagePool.getImage("next"), new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				sendTextToListener();
			}
		});
		gd = new GridData(SWT.NONE, SWT.NONE, false, false);
		gd.heightHint = 26;
		btnNext.setLayoutData(gd);

	}

	// PartialNameSelector implementation part

	private void sendTextToListener() {
		// Sends the whole text as it stands, an empty string included; the listener given to the
		// constructor must be non-null.
		listener.partialNameChanged(txtPartialName.getText());
	}

	// PartialNameSelector querying methods

	/**
	 * Returns true if the text field has the focus
	 */
	public boolean inText() {
		// True only when the text field itself holds keyboard focus.
		return txtPartialName.isFocusControl();
	}

}
