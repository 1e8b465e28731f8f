/*
 * Asks for a user id and a password and returns them as a UserIdAndPassword, or null when the
 * dialog is not confirmed. show builds the content and the OKCancelDialog and opens it. The dialog
 * calls init to build the two fields, and calls okClicked on OK, which stores the login data that
 * show reads afterwards.
 */
package melrotra.gui.connect;

import melrotra.gui.help.HelpHelper;
import melrotra.gui.util.DialogHeader;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.IOKCancelDialogContent;
import melrotra.gui.util.OKCancelDialog;
import melrotra.gui.util.composite.LabelAndText;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class LoginDialog {
    
    private OKCancelDialog  dialog;
    private DialogContent   content;
    
    //-------------------------------------------------------------------------
    private LoginDialog(
            Shell           parentShell,
            DialogSettings  settings) {
        content = new DialogContent();
        dialog = new OKCancelDialog(
                parentShell, "Login", "Ok", content, settings);
    }
    
    //-------------------------------------------------------------------------
    public static UserIdAndPassword show(
                Shell           parentShell,
                DialogSettings  settings) {
        LoginDialog dialog = new LoginDialog(parentShell, settings);
        if (dialog.dialog.open()) {
            return dialog.content.getLoginData();
        } else
            return null;
    }
    
    //=========================================================================
    private class DialogContent implements IOKCancelDialogContent {
        
        private LabelAndText ltxUserId;
        private LabelAndText ltxPassword;
        /**
         * Set only by okClicked, and null if no OK was accepted.
         */
        private UserIdAndPassword   loginData;
        private HelpHelper.HelpHelperForWindow helper;

        //---------------------------------------------------------------------
        public DialogContent() {
        }

        //---------------------------------------------------------------------
        public boolean okClicked() {
            String userId   = ltxUserId.getText();
            String password = ltxPassword.getText();
            // Both fields must be non-empty, and spaces count as content since nothing is trimmed.
            // For example, user "bob" with an empty password makes okClicked return false without
            // any message.
            if ((userId.length() > 0) &&
                (password.length() > 0))
            {
                loginData = new UserIdAndPassword(userId, password); 
                return true;
            } else {
                // Cleared so a refused OK never leaves data from an earlier attempt.
                loginData = null;
                return false;
            }
        }

        //---------------------------------------------------------------------
        public boolean cancelClicked() {
            return true;
        }

        //---------------------------------------------------------------------
        public void init(
                Shell shell, 
                Composite stackerContainer, 
                DialogSettings settings) {
            // The help helper is tied to this shell and the outer dialog instance and adds F1
            // help. helpClicked reuses it.
            this.helper = settings.getHelpHelper().from(shell, LoginDialog.this).addF1HelpToSWTWindow();
            stackerContainer.setLayout(new GridLayout());
            
            DialogHeader dialogHeader = 
                    new DialogHeader(
                            stackerContainer, 
                            "Login to connect\n"+
                            "to the remote server\n",
                            true, 
                            settings);
            dialogHeader.setLayoutData(
                            new GridData(GridData.FILL_HORIZONTAL));
            
            ltxUserId = new LabelAndText(
                                stackerContainer, "User Id:", 80, 
                                SWT.BORDER);
            ltxUserId.setLayoutData(
                            new GridData(GridData.FILL_HORIZONTAL));
            
            // Only the password field masks its input with SWT.PASSWORD; the user id is shown as
            // typed.
            ltxPassword = new LabelAndText(
                                stackerContainer, "Password:", 80, 
                                SWT.BORDER |
                                    SWT.PASSWORD);
            ltxPassword.setLayoutData(
                            new GridData(GridData.FILL_HORIZONTAL));
        }

        //---------------------------------------------------------------------
        public UserIdAndPassword getLoginData() {
            return loginData;
        }

        //---------------------------------------------------------------------
        @Override
        public void helpClicked() {
            helper.openHelpSWT();
        }

    }
}
