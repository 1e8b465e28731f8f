package melrotra.item;

import java.io.Serializable;

/**
 * A parameter of a template: its name, type, explanation and whether it may be left empty
 */
public class ParameterDefinition implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private ParameterExtendedType extendedType;
	private String info;
	private boolean optional;

	public ParameterDefinition(String name, ParameterExtendedType extendedType, String info, boolean optional) {
		this.name = name;
		this.extendedType = extendedType;
		this.info = info == null ? "" : info;
		this.optional = optional;
	}

	public String getName() {
		return name;
	}

	public ParameterExtendedType getExtendedType() {
		return extendedType;
	}

	/** Explains the parameter to the user */
	public String getInfo() {
		return info;
	}

	/** True if a function may leave the parameter empty (null) */
	public boolean isOptional() {
		return optional;
	}
}
