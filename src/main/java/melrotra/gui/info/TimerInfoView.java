/*
 * Builds a panel showing one timer: a help toolbar at the top, then the timer's description and a
 * list of the functions it has scheduled, all inside a new composite on the given parent. The
 * constructor stores its three arguments and builds the widgets at once, so the view is complete
 * when construction returns. Remote or GUI failures while reading the timer are shown in a message
 * box and logged rather than thrown, and whatever was already added stays in place.
 */
package melrotra.gui.info;

import java.rmi.RemoteException;

import melrotra.gui.GUIException;
import melrotra.gui.help.HelpHelper.HelpHelperForWindow;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.SWTUtils;
import melrotra.item.type.ItemType;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.timer.IRTimer;
import melrotra.remote.util.RemoteItemHelp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;

/**
 * Infos about a timer. 
 */
public class TimerInfoView {
   // The timer shown.
   private IRTimer timer;

   private Composite parent;

   private ProjectGUI projectGUI;

   /**
    * The fields are assigned before buildGUI runs because buildGUI and buildToolBar read them.
    */
   public TimerInfoView(Composite parent, ProjectGUI projectGUI, IRTimer timer) {
      this.parent = parent;
      this.projectGUI = projectGUI;
      this.timer = timer;
      buildGUI();
   }

   private void buildGUI() {
      DialogSettings dialogSettings = projectGUI.getDialogSettings();
      // F1 help is attached to the parent window, and the same helper is reused by the toolbar's
      // Help button.
      HelpHelperForWindow helpHelper = dialogSettings.getHelpHelper().from(parent, this).addF1HelpToSWTWindow();
      Composite mainPanel = new Composite(parent, SWT.NONE);
      mainPanel.setLayout(SWTUtils.zeroMarginVertical(new GridLayout()));

      // The toolbar is built before the try block, so it stays even if reading the timer fails
      // below.
      buildToolBar(dialogSettings, helpHelper, mainPanel);
      try {
         // Description
         InfoDescriptionHelper.addDescriptionTextToPanel(mainPanel, timer, projectGUI.getMainGUI()
               .getGUISettings().getGraphicalSettings());
         IRFunctionHandler[] arrForFunctions =  timer.getScheduled();
         // The list panel fills both directions, so it takes the space left under the toolbar and
         // the description.
         ListInfoPanel functionsTable = new ListInfoPanel(mainPanel, projectGUI, "Executed Functions", ItemType.FUNCTION, arrForFunctions);
         functionsTable.getGroup().setLayoutData(new GridData(GridData.FILL_BOTH));
      } catch (RemoteException e) {
         MessageBoxAndLog.show(parent.getShell(), "Timer Info",
               "Getting the " + RemoteItemHelp.getNamePackage(timer) + " timer's scheduled functions got", e);
      } catch (GUIException e) {
         MessageBoxAndLog.show(parent.getShell(), "Timer Info",
               "Getting the " + RemoteItemHelp.getNamePackage(timer) + " timer's scheduled functions got", e);
      }
   }

   private void buildToolBar(final DialogSettings dialogSettings, final HelpHelperForWindow helpHelper, Composite mainPanel) {
      ToolBar toolBarHelp = new ToolBar(mainPanel, SWT.RIGHT | SWT.FLAT);
      SWTUtils.addToolItem(toolBarHelp, SWT.PUSH, "Help", dialogSettings.getImagePool().getImage("help"),
            new SelectionAdapter() {
               public void widgetSelected(SelectionEvent e) {
                  helpHelper.openHelpSWT();
               }
            });
      toolBarHelp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
   }
}
