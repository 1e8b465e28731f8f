package melrotra.gui.key;

import melrotra.gui.TemplateGUI;
import melrotra.gui.menu.ITreePopupMenu;
import melrotra.gui.menu.TemplatesPopupMenu;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * The class for reacting to hot keys on the templates. 
 */
public class KeyListenerForTemplateMenu implements Listener {
   private Shell shell;

   private TemplateGUI templateGUI;

   public KeyListenerForTemplateMenu(TemplateGUI templateGUI) {
      this.templateGUI = templateGUI;
      this.shell = templateGUI.getShell();
   }

   public void handleEvent(Event event) {
      // Only react if the active shell is the template GUI.
      if (event.display.getActiveShell() == this.shell) {
         // This is an exact comparison, so Ctrl combined with other modifiers is not handled as a
         // shortcut.
         if (event.stateMask == SWT.CONTROL) {
            handleControlXEvent(event.keyCode);
         } else if (event.keyCode == SWT.DEL) {
            // Check if we need a "remove" key.
            ITreePopupMenu treeMenu = templateGUI.getTreeMenu();
            // The tree menu is null until the template tree is initialized.
            if (treeMenu != null) {
               treeMenu.remove();
            }
         }
      }
   }

   private void handleControlXEvent(int keyCode) {
      ITreePopupMenu treeMenu = templateGUI.getTreeMenu();
      // Check that the tree is initialized.
      if (treeMenu != null && treeMenu instanceof TemplatesPopupMenu) {
         TemplatesPopupMenu templateMenu = (TemplatesPopupMenu) treeMenu;
         switch (keyCode) {
            case 't':
               templateMenu.add();
               break;
            case 'e':
               templateMenu.edit();
               break;
         }
      }
   }
}
