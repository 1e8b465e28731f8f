/*
 * Asks for the network address of a host and for a server bound in that host's RMI registry. It
 * returns the choice as a ServerLocation, or null when the dialog is not confirmed. The address
 * combo is prefilled from the recent-addresses repository. The Names button lists the registry at
 * the typed address and fills the read-only server combo, and any edit of the address clears that
 * list again. An address is added to the repository only after its registry was listed
 * successfully.
 */
package melrotra.gui.connect;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.List;

import melrotra.gui.AddressesRepository;
import melrotra.gui.help.HelpHelper;
import melrotra.gui.util.DialogHeader;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.IOKCancelDialogContent;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.util.OKCancelDialog;
import melrotra.gui.util.SWTUtils;
import melrotra.gui.util.composite.LabelAndCombo;
import melrotra.item.project.ServerLocation;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class ConnectDialog {
    
    private OKCancelDialog  dialog;
    private DialogContent   content;
    
    //-------------------------------------------------------------------------
    private ConnectDialog(
            Shell               parentShell,
            DialogSettings      settings,
            AddressesRepository previousConnections) {
        // The content is built first because OKCancelDialog takes it as its body.
        content = new DialogContent(previousConnections);
        dialog = new OKCancelDialog(
                parentShell, "Connect To a Melrotra Server", "Ok", content, settings, false);
    }
    
    //-------------------------------------------------------------------------
    public static ServerLocation show(
                Shell               parentShell,
                DialogSettings      settings,
                AddressesRepository previousConnections) {
        ConnectDialog dialog = 
                new ConnectDialog(parentShell, settings, previousConnections);
        // Only when open reports a confirmed dialog is the location read; in every other case the
        // caller gets null.
        if (dialog.dialog.open())
            return dialog.content.getLocation();
        else
            return null;
    }
    
    //=========================================================================
    private class DialogContent implements IOKCancelDialogContent {
        
        private LabelAndCombo       lcbAddress;
        private LabelAndCombo       lcbServer;
        /**
         * Set by okClicked: a location on valid input and null otherwise. show reads it after the
         * dialog closes.
         */
        private ServerLocation      location;
        private AddressesRepository previousConnections;
        private HelpHelper.HelpHelperForWindow helper;
        
        //---------------------------------------------------------------------
        public DialogContent(AddressesRepository previousConnections) {
            this.previousConnections = previousConnections;
        }

        //---------------------------------------------------------------------
        public boolean okClicked() {
            String address = lcbAddress.getText();
            String server  = lcbServer.getText();
            // Both fields must be non-empty. lcbServer is read-only and filled only by
            // populateServerCombo, so this check succeeds only after a lookup of the address in the
            // field that found at least one name. The address is not trimmed here.
            if ((address.length() > 0) &&
                (server.length()  > 0))
            {
                location = new ServerLocation(address, server);
                return true;
            } else {
                location = null;
                return false;
            }
        }

        //---------------------------------------------------------------------
        public boolean cancelClicked() {
            return true;
        }

        //---------------------------------------------------------------------
        public void init(Shell shell, Composite stackerContainer, DialogSettings settings) {
            // The help helper is tied to this shell and the outer dialog instance and adds F1
            // help. helpClicked reuses it.
            this.helper = settings.getHelpHelper().from(shell, ConnectDialog.this).addF1HelpToSWTWindow();
            stackerContainer.setLayout(new GridLayout());
            
            DialogHeader dialogHeader = 
                    new DialogHeader(
                            stackerContainer, 
                            "Connect to a server\n"+
                            "in the PC with the given address\n",
                            true, 
                            settings);
            dialogHeader.setLayoutData(
                            new GridData(GridData.FILL_HORIZONTAL));
            
            Composite addressComp = new Composite(stackerContainer, SWT.NONE);
            addressComp.setLayoutData(
                    new GridData(GridData.FILL_HORIZONTAL));
            addressComp.setLayout(SWTUtils.zeroMargin(new GridLayout(2, false)));
            
            // The address combo gets no READ_ONLY flag, so a new address can be typed. The server
            // combo adds READ_ONLY, so only listed names can be chosen.
            int comboStyle = SWT.NONE;
            lcbAddress = new LabelAndCombo(
                                addressComp, 
                                "Server Network Address:", null, 180, 
                                comboStyle);
            lcbAddress.setLayoutData(
                            new GridData(GridData.FILL_HORIZONTAL));
            Combo combo = lcbAddress.getCombo();
            List<String> addresses = previousConnections.getRecentAddresses(); 
            // Recent addresses are set before the modify listener is attached. The listener refers
            // to lcbServer, which is only created further down in this method.
            combo.setItems(addresses.toArray(new String[addresses.size()]));
            // The server names belong to the address they were listed for, so another address
            // empties them until its own lookup.
            combo.addModifyListener(new ModifyListener() {
                public void modifyText(ModifyEvent e) {
                    lcbServer.getCombo().removeAll();
                }
            });
            
            Button btnAddresses = 
                    SWTUtils.addPushButton(
                        addressComp, "Names", 
                        settings.getImagePool().getImage("down"),
                        new SelectionAdapter() {
                            @Override
                            public void widgetSelected(SelectionEvent e) {
                                // A blank or spaces-only address shows an error instead. A
                                // non-blank address is then used exactly as typed, surrounding
                                // spaces included.
                                if (lcbAddress.getText().trim().length() > 0) {
                                    populateServerCombo();
                                    // Ok becomes the default button after every lookup attempt,
                                    // even a failed one, so Enter then confirms instead of
                                    // repeating the lookup.
                                    Button btnOk = SWTUtils.findButtonWithTextRecursive(lcbAddress.getShell(), "Ok");
                                    lcbAddress.getShell().setDefaultButton(btnOk);
                                } else {
                                    MessageBoxHandler.show(
                                            lcbServer.getShell(), SWT.ICON_ERROR, 
                                            "Connect Dialog", 
                                            "Please select an address");
                                }
                            }
                        });
            // Until the first lookup, pressing Enter triggers Names.
            stackerContainer.getShell().setDefaultButton(btnAddresses);
            
            lcbServer = new LabelAndCombo(
                                stackerContainer, "Melrotra Server:", 
                                new String[]{}, 180, 
                                comboStyle | SWT.READ_ONLY);
            lcbServer.setLayoutData(
                            new GridData(GridData.FILL_HORIZONTAL));
            // Stays disabled until populateServerCombo has listed a registry. Editing the address
            // clears the items but does not disable the combo again.
            lcbServer.setEnabled(false);
        }

        //---------------------------------------------------------------------
        public ServerLocation getLocation() {
            return location;
        }

        //---------------------------------------------------------------------
        private void populateServerCombo() {
            String address = lcbAddress.getText();
            try {
                // getRegistry with only a host uses the default registry port, 1099, and does not
                // contact the host. The first network call is list, so an unreachable host fails
                // there and ends in the RemoteException handler.
                Registry    registry = LocateRegistry.getRegistry(address);
                String[] servers     = registry.list();
                // Reached only after list succeeded, so an address whose registry could not be
                // listed is not remembered.
                previousConnections.addAddress(address);
                String[] simpleServerNames = new String[servers.length];
                for (int i = 0; i < servers.length; i++) {
                    // keep only the last part of the bound name
                    String[] sections = servers[i].split("/");
                    // For example, a bound name "a/b/srv" gives "srv", while a name with no slash
                    // is kept whole.
                    String serverName = 
                            sections[sections.length - 1];
                    simpleServerNames[i] = serverName;
                }
                lcbServer.getCombo().setItems(simpleServerNames);
                // The first name is preselected, so okClicked finds a non-empty server. With no
                // names the combo stays empty, and OK is refused until another lookup finds one.
                if (simpleServerNames.length > 0)
                    lcbServer.getCombo().select(0);
                else
                    MessageBoxHandler.show(
                            lcbServer.getShell(), SWT.ICON_INFORMATION, 
                            "Connect Dialog", 
                        "No server found at the address "+address);
                // Enabled even when nothing was found; in that case the combo is empty.
                lcbServer.setEnabled(true);
            } catch (RemoteException e) {
                // On failure the server combo is left as it was. It stays disabled if no earlier
                // lookup enabled it.
                MessageBoxAndLog.show(
                        lcbServer.getShell(), 
                        "Connect Dialog", 
                        "Connecting to the server "+address+" got",
                        e);
            }
        }

        //---------------------------------------------------------------------
        @Override
        public void helpClicked() {
            helper.openHelpSWT();
        }

    }

}
