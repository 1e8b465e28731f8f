/*
 * Forwards messages raised by a machine to a message view, moving the work onto the SWT display
 * thread with asyncExec so the caller is not blocked and the view is touched only on that thread.
 */
package melrotra.gui.listener;

import melrotra.gui.IMessageView;
import melrotra.item.events.machine.IMachineMessagesListener;
import melrotra.item.events.message.ExceptionMessage;
import melrotra.item.events.message.Message;

import org.eclipse.swt.widgets.Display;

// The class for automatically updating the message view
// when the machine spawns a new message.
public class MachineMessageListenerForView implements IMachineMessagesListener {
   private final IMessageView messageView;

   private Display display;

   public MachineMessageListenerForView(IMessageView messageView, Display display) {
      this.messageView = messageView;
      this.display = display;
   }

   /**
    * The array is captured by the Runnable and read later, after this method has returned.
    */
   public void messageRaised(final Message[] arrMessage) {
      // Push the method to the GUI for thread safety. 
      display.asyncExec(new Runnable() {
         public void run() {
            for (Message message : arrMessage) {
               // Exception messages use the overload that carries the exception and no type; all
               // others pass their type, source and text.
               if (message instanceof ExceptionMessage) {
                  ExceptionMessage exceptionMessage = (ExceptionMessage) message;
                  messageView.addMessage(exceptionMessage.getSource(), exceptionMessage.getMessage(), exceptionMessage
                        .getException());
               } else {
                  messageView.addMessage(message.getType(), message.getSource(), message.getMessage());
               }
            }
         }
      });
   }
}
