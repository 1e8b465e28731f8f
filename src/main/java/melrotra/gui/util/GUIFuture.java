package melrotra.gui.util;

import java.util.ArrayList;
import java.util.List;

import melrotra.util.IFutureListener;

/**
 * A <code>GUIFuture<T></code> notifies its registered listeners
 * when a value of type T has been set.
 */
public class GUIFuture<T> {

	/**
	 * Created only when the first listener is added. Calling set with no listeners does nothing.
	 */
	private List<IFutureListener<T>> lstListener = null;
	
	public void addListener( final IFutureListener<T> l ) {
		if ( lstListener == null ) lstListener = new ArrayList<IFutureListener<T>>(1);
		lstListener.add(l);
	}

	/**
	 * Each call notifies every listener in registration order, and set may be called more than
	 * once.
	 */
	public void set(final T object) {
		if ( lstListener != null ){
			for ( IFutureListener<T> l: lstListener ){
				l.hasBeenSet(object);
			}
		}
	}
	
}
