/*
 * Shows an OK/Cancel dialog that asks for the current password and the new one twice, and passes
 * them to a caller-supplied IChangePassword callback. The static show method builds the inner
 * content and the OKCancelDialog. The dialog then calls init to build the widgets, and okClicked,
 * cancelClicked or helpClicked as the user acts. The two new entries are compared locally before
 * the callback runs, and any failure is reported in a message box while okClicked returns false.
 */
package melrotra.gui.connect;

import melrotra.gui.GUIException;
import melrotra.gui.help.HelpHelper;
import melrotra.gui.util.DialogHeader;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.IOKCancelDialogContent;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.util.OKCancelDialog;
import melrotra.gui.util.composite.LabelAndText;
import melrotra.server.security.AccountChangeException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class ChangePasswordDialog {
    
    private OKCancelDialog  dialog;
    private DialogContent   content;
    
    //-------------------------------------------------------------------------
    private ChangePasswordDialog(
            Shell      parentShell,
            DialogSettings settings,
            IChangePassword changePassword) {
        // The content is created first because OKCancelDialog takes it as its body.
        content = new DialogContent(changePassword);
        dialog = new OKCancelDialog(
                parentShell, 
                "Change Password", "Ok", 
                content, settings);
    }
    
    //-------------------------------------------------------------------------
    public static void show(
                Shell      parentShell,
                DialogSettings settings,
                IChangePassword changePassword) {
        ChangePasswordDialog dialog = 
                new ChangePasswordDialog(
                        parentShell, 
                        settings, changePassword);
        // The result of open is ignored. The password change happens inside okClicked, so show
        // returns nothing to its caller.
        dialog.dialog.open();
    }
    
    //=========================================================================
    private class DialogContent implements IOKCancelDialogContent {
        
        /**
         * The three text fields and the helper are set only in init, so okClicked and helpClicked
         * depend on init having run first.
         */
        private LabelAndText ltxOldPassword;
        private LabelAndText ltxNewPassword1;
        private LabelAndText ltxNewPassword2;
        private IChangePassword changePassword;
        private HelpHelper.HelpHelperForWindow helper;
        
        //---------------------------------------------------------------------
        public DialogContent(IChangePassword changePassword) {
            this.changePassword = changePassword;
        }

        //---------------------------------------------------------------------
        public boolean okClicked() {
            String oldPassword  = ltxOldPassword.getText();
            String newPassword1 = ltxNewPassword1.getText();
            String newPassword2 = ltxNewPassword2.getText();
            // Only equality is checked. Two empty new passwords pass and are sent to the callback;
            // any other rule is left to the callback.
            if (! newPassword1.equals(newPassword2)) {
                MessageBoxHandler.show(
                        ltxNewPassword1.getShell(), 
                        SWT.ICON_ERROR, 
                        "Change Password", 
                        "The 2 entered passwords are different");
                // False tells the dialog the OK was not accepted, and the callback is never
                // called.
                return false;
            }
            try {
                // Only the first new entry is passed, since it has just been shown to equal the
                // second.
                this.changePassword.changePassword(oldPassword, newPassword1);
                return true;
            } catch (GUIException e) {
                // A GUI-side failure goes through the logging message box. An account refusal,
                // below, shows only its own message as a plain error without logging.
                MessageBoxAndLog.show(
                        ltxNewPassword1.getShell(), 
                        "Change Password", 
                        "Changing the password got", 
                        e);
                return false;
            } catch (AccountChangeException e) {
                MessageBoxHandler.show(
                        ltxNewPassword1.getShell(), 
                        SWT.ICON_ERROR, 
                        "Change Password", 
                        e.getMessage());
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
            // The help helper is tied to this shell and to the outer dialog instance, and it adds
            // F1 help to the shell. helpClicked reuses the same helper.
            this.helper = settings.getHelpHelper().from(shell, ChangePasswordDialog.this).addF1HelpToSWTWindow();
            stackerContainer.setLayout(new GridLayout());
            
            DialogHeader dialogHeader = 
                    new DialogHeader(
                            stackerContainer, 
                            "Change password\n"+
                            "Please enter the current password (old)\n"+
                            "the new password and the same new password\n"+
                            "again (to be sure it is right)\n",
                            true, 
                            settings);
            dialogHeader.setLayoutData(
                            new GridData(GridData.FILL_HORIZONTAL));
            
            // All three fields share the border style plus SWT.PASSWORD, so the typed characters
            // are masked. Each row uses the same label width of 130.
            final int TXT_STYLE = SWT.BORDER;
            ltxOldPassword = 
                    new LabelAndText(
                            stackerContainer, 
                            "Old Password:", 130, 
                            TXT_STYLE | SWT.PASSWORD);
            ltxOldPassword.setLayoutData(
                            new GridData(GridData.FILL_HORIZONTAL));

            ltxNewPassword1 = 
                    new LabelAndText(
                            stackerContainer, 
                            "New Password:", 130, 
                            TXT_STYLE | SWT.PASSWORD);
            ltxNewPassword1.setLayoutData(
                            new GridData(GridData.FILL_HORIZONTAL));

            ltxNewPassword2 = 
                    new LabelAndText(
                            stackerContainer, 
                            "Confirm Password:", 130, 
                            TXT_STYLE | SWT.PASSWORD);
            ltxNewPassword2.setLayoutData(
                            new GridData(GridData.FILL_HORIZONTAL));
        }

        //---------------------------------------------------------------------
        @Override
        public void helpClicked() {
            helper.openHelpSWT();
        }

    }
    
    /**
     * Callback that performs the actual change. Either declared exception makes okClicked show an
     * error and return false.
     */
    public interface IChangePassword {
        public void changePassword(String oldPassword, String newPassword)  throws GUIException, AccountChangeException;
    }

}
