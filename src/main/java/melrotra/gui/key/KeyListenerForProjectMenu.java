/*
 * Handles key events for the main window's project trees: when that window's shell is active and a
 * project tab is open, Delete removes through the active tree's menu and Ctrl plus a key runs a
 * tree command. handleEvent looks up the current project tab on every event and stores it in a
 * field that handleControlXEvent then reads, so the two must run in that order. Keys with no
 * matching case are ignored.
 */
package melrotra.gui.key;

import melrotra.gui.MainGUI;
import melrotra.gui.menu.IMenuWithDuplicate;
import melrotra.gui.menu.ITreePopupMenu;
import melrotra.gui.project.ProjectGUI;
import melrotra.item.type.ItemType;
import melrotra.item.type.MatrixType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * The class for reacting to hot keys on the project items. 
 */
public class KeyListenerForProjectMenu implements Listener {
   private Shell shell;

   private MainGUI mainGUI;

   /**
    * Refreshed on each handled event and only meaningful for the event being processed.
    */
   private ProjectGUI currentProjectGUI;

   public KeyListenerForProjectMenu(MainGUI mainGUI) {
      this.mainGUI = mainGUI;
      this.shell = mainGUI.getShell();
   }

   public void handleEvent(Event event) {
      // Only react if the active shell is the main GUI.
      if (event.display.getActiveShell() == this.shell) {
         // Get current active tree.
         currentProjectGUI = mainGUI.getCurrentMachineTab().getCurrentProjectTab();
         if (currentProjectGUI != null) {
            // The mask must equal CONTROL exactly, so Ctrl combined with Shift or Alt triggers no
            // command.
            if (event.stateMask == SWT.CONTROL) {
               handleControlXEvent(event.keyCode);
            } else if (event.keyCode == SWT.DEL) {
               ITreePopupMenu currentMenu = currentProjectGUI.getActiveTreeMenu();
               if (currentMenu != null) {
                  currentMenu.remove();
               }
            }
         }
      }
   }

   private void handleControlXEvent(int keyCode) {
      // May be null when no tree menu is active; commands on the selected item check it, while the
      // add commands go straight to a specific tree's menu.
      ITreePopupMenu currentMenu =  currentProjectGUI.getActiveTreeMenu();
      switch (keyCode) {
         // Keys 1 to 5 toggle the selection of the trees by item type.
         case '1':
         case '2':
         case '3':
         case '4':
         case '5':
            // Maps the digit to an ItemType by declaration order: '1' gives index 0, '3' gives
            // index 2, '5' gives index 4, so ItemType needs at least five constants.
            ItemType typeOfItem = ItemType.values()[keyCode - '1'];
            boolean oldSelection = currentProjectGUI.isTreeSelected(typeOfItem);
            currentProjectGUI.setTreeSelected(typeOfItem, ! oldSelection);
            break;
         case 'a':
            if (currentMenu != null) {
               currentMenu.comment();
            }
            break;
         case 'b':
            currentProjectGUI.getMatricesTreeMenu().add(MatrixType.BOOLEAN);
            break;
         case 'd':
            currentProjectGUI.getMatricesTreeMenu().add(MatrixType.DATE);
            break;
         case 'e':
            if (currentMenu != null) {
               currentMenu.edit();
            }
            break;
         case 'f':
            currentProjectGUI.getFunctionsTreeMenu().add();
            break;
         case 'r':
            currentProjectGUI.getFunctionsTreeMenu().recalculate();
            break;
         case 'i':
            if (currentMenu != null) {
               currentMenu.info();
            }
            break;
         case 'k':
            // Duplicate runs only on menus that implement IMenuWithDuplicate; for any other menu
            // the key does nothing.
            if (currentMenu != null && currentMenu instanceof IMenuWithDuplicate) {
               ((IMenuWithDuplicate) currentMenu).duplicate();
            }
            break;
         case 'm':
         // Both 'm' and 'n' add a numeric matrix.
         case 'n':
            currentProjectGUI.getMatricesTreeMenu().add(MatrixType.NUMERIC);
            break;
         case 'p':
            currentProjectGUI.getPresentationsTreeMenu().add();
            break;
         case 's':
            currentProjectGUI.getTimersTreeMenu().add();
            break;
         case 't':
            currentProjectGUI.getMatricesTreeMenu().add(MatrixType.TEXT);
            break;
         case 'v':
            if (currentMenu != null) {
               currentMenu.view();
            }
            break;
         case 'w':
            currentProjectGUI.getMatricesTreeMenu().addFunctionWithMatrix();
            break;
         case 'x':
            currentProjectGUI.getFunctionsTreeMenu().parser();
            break;
      }
   }
}
