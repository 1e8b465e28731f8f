package melrotra.gui.util;

import melrotra.gui.IMessageView;
import melrotra.item.NameAndPackage;
import melrotra.item.events.message.MessageType;
import melrotra.item.type.ItemType;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;

/**
 * Allows to register a drop target in a SWT control.
 * This class supports only drop actions with one item.
 */
public class DropSetup {

	
	/**
	 * The receiving side of a drop. It is called only for items whose type matches the registered
	 * one.
	 */
	public interface IDropAction {
		
		/**
		 * Called by SWT, if the user dropped an item on the control you registered.
		 * @param item The item, which has been dropped.
		 * @param mousePosition The mouse position, when the mouse button has been released inside the control. 
		 */
		void drop(NameAndPackage item, Point mousePosition);
	}
	
	private static class ItemDropAdapter extends DropTargetAdapter {

		private ItemType acceptedType;
		private IDropAction action;
		private Control dropTarget;
		private IMessageView messageView;
		
		/**
		 * @param acceptedType You will only receive items of this type
		 * @param action Will be called by SWT, if the user dropped an item of the registered type on your control.
		 * @param dropTarget This is your control, you used to register all this
		 */
public ItemDropAdapter( final ItemType acceptedType , final IDropAction action , final Control dropTarget , final IMessageView messageView ){
			this.acceptedType = acceptedType;
			this.action = action;
			this.dropTarget = dropTarget;
			this.messageView = messageView;
		}

		@Override
		public void dragOver( final DropTargetEvent event ) {
			// Select, scroll and expand feedback let tree and table targets highlight, scroll and
			// unfold while an item is dragged over them.
			event.feedback = DND.FEEDBACK_SELECT
						   | DND.FEEDBACK_SCROLL
						   | DND.FEEDBACK_EXPAND;
		}
		
		@Override
		public void drop(DropTargetEvent event) {
			// A drop without data is rejected by setting DROP_NONE.
			if ( event.data != null ) {
				// The dropped text is expected to look like "TYPE!id". The first part is an
				// ItemType constant name, and the second part is passed to
				// NameAndPackage.fromText. Anything after a second "!" is ignored.
				final String[] parts = ((String)event.data).split("!");
				final String type = parts[0];
				try {
					// valueOf throws IllegalArgumentException for an unknown name, and a text without
					// the "!" leaves no second part; the catch below reports both.
					final ItemType gotType = ItemType.valueOf(type);
					if ( gotType == acceptedType ) {
						final String id = parts[1];
						final NameAndPackage np = NameAndPackage.fromText(id);
						// The event coordinates are display-relative, so they are converted to
						// coordinates inside the target control.
						final Point p = dropTarget.toControl(event.x,event.y);
						action.drop( np , p );
					} else {
						// A type mismatch is only reported. The drop's detail is left as it is.
						messageView.addMessage( MessageType.ERROR , "Drag&drop" , "The dropped item (" + event.data + ") is not of type " + acceptedType );
					}
				} catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
					messageView.addMessage( "Drag&drop" , "Getting the type of the dropped item got" , e );
				}
			} else {
				event.detail = DND.DROP_NONE;
			}
		}
	}


	public static void setupDragAndDrop( final ItemType acceptedType , final IDropAction action , final Control target , final IMessageView messageView ) {
		// Copy, move and link are all accepted, but only plain text transfers are read.
		final DropTarget dt = new DropTarget( target, DND.DROP_COPY| DND.DROP_MOVE | DND.DROP_LINK);
	    final Transfer[] types = new Transfer[] { TextTransfer.getInstance()};
	    dt.setTransfer(types);
	    final ItemDropAdapter listener = new ItemDropAdapter( acceptedType , action , target , messageView );
	    dt.addDropListener(listener);
	}
}
