/*
 * Serializable record, delivered to IMachineListener, that names a machine template and tells
 * whether it was added, updated or deleted.
 */
package melrotra.item.events.machine;

import java.io.Serializable;

import melrotra.item.NameAndPackage;
import melrotra.item.type.OperationType;

/**
 * A template of a machine was added, updated or deleted
 */
public class MachineEvent implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The name and package of the template that changed.
	 */
	private NameAndPackage what;
	private OperationType operationType;

	public MachineEvent(NameAndPackage what, OperationType operationType) {
		this.what = what;
		this.operationType = operationType;
	}

	public NameAndPackage getWhat() {
		return what;
	}

	public OperationType getOperationType() {
		return operationType;
	}
}
