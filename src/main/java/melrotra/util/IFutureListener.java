package melrotra.util;

/** Notified when the value of a future has been set */
public interface IFutureListener<T> {
	void hasBeenSet(T object);
}
