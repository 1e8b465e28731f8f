package melrotra.item;

/**
 * A machine could not do what was asked
 */
public class MachineException extends Exception {
	private static final long serialVersionUID = 1L;

	public MachineException(String message) {
		super(message);
	}

	public MachineException(String message, Exception e) {
		super(message, e);
	}
}
