/*
 * Keeps the template tree model in step with a machine: each machine event is replayed on the SWT
 * display thread as a delete, add or update on the model. For add and update the full template is
 * fetched from the machine by name, since the event gives only the name and package. Any failure,
 * or an unrecognized operation type, is written to the message view instead of being thrown.
 */
package melrotra.gui.listener;

import java.rmi.RemoteException;

import melrotra.gui.IMessageView;
import melrotra.gui.trees.ListTreeModel;
import melrotra.gui.trees.ModelException;
import melrotra.item.NameAndPackage;
import melrotra.item.events.machine.IMachineListener;
import melrotra.item.events.machine.MachineEvent;
import melrotra.item.events.message.MessageType;
import melrotra.item.type.OperationType;
import melrotra.remote.ri.machine.IRMachine;

import org.eclipse.swt.widgets.Display;

/**
 * The listener which is attached to the machine for the templates.
 */
public class TemplateGUIMachineListener implements IMachineListener {
   // The GUI for messages.
   private IMessageView messageView;

   // The machine the templates come from.
   private IRMachine machine;

   // The model for the templates.
   private ListTreeModel modTemplate;

   // To push things to the GUI thread.
   private Display display;

   public TemplateGUIMachineListener(IMessageView messageView, IRMachine machine, ListTreeModel modTemplate,
         Display display) {
      this.messageView = messageView;
      this.machine = machine;
      this.modTemplate = modTemplate;
      this.display = display;
   }

   public void machineChanged(MachineEvent event) {
      final MachineEvent machineEvent = event;
      // The model is changed only inside this runnable on the display thread; machineChanged
      // itself returns at once.
      display.asyncExec(new Runnable() {
         public void run() {
            NameAndPackage template = machineEvent.getWhat();
            OperationType operationType = machineEvent.getOperationType();
            try {
               switch (operationType) {
                  case DELETE:
                     modTemplate.remove(template);
                     break;
                  case ADD:
                     // This remote fetch runs on the GUI thread, so a slow machine holds up the
                     // display until it returns.
                     modTemplate.add(machine.getTemplate(template));
                     break;
                  case UPDATE:
                     modTemplate.update(machine.getTemplate(template));
                     break;
                  default:
                     messageView.addMessage(MessageType.ERROR, "Machine GUI", "Machine event of type " + operationType
                           + " not recognized");
                     break;
               }
            } catch (RemoteException e) {
               // The runnable cannot throw checked exceptions, so remote and model errors end up
               // in the message view together with the operation type.
               messageView.addMessage("Machine GUI", "doiung the " + operationType + " operation on the template got", e);
            } catch (ModelException e) {
               messageView.addMessage("Machine GUI", "doiung the " + operationType + " operation on the template got", e);
            }
         }
      });
   }
}
