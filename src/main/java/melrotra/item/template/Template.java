package melrotra.item.template;

import melrotra.item.Item;
import melrotra.item.NameAndPackage;
import melrotra.item.ParameterDefinition;
import melrotra.item.type.ItemType;

/**
 * A template of a machine: the parameters and the matrix slots of its functions, and the code
 * that computes them, a script of a script type or a Java class of the template-code jars
 */
public class Template extends Item {
	/** The language of a template whose code is a Java class implementing IFunction */
	public static final String JAVA = "java";

	private String language;
	private String code;
	private ParameterDefinition[] parameters;
	private InputMatrixInfo[] inputs;
	private OutputMatrixInfo[] outputs;

	/**
	 * @param language a script type, or JAVA
	 * @param code the script file, or the name of the Java class
	 */
	public Template(NameAndPackage namePackage, String language, String code, ParameterDefinition[] parameters,
			InputMatrixInfo[] inputs, OutputMatrixInfo[] outputs) {
		super(namePackage);
		this.language = language;
		this.code = code;
		this.parameters = parameters.clone();
		this.inputs = inputs.clone();
		this.outputs = outputs.clone();
	}

	@Override
	public ItemType getItemType() {
		return ItemType.TEMPLATE;
	}

	public String getLanguage() {
		return language;
	}

	public String getCode() {
		return code;
	}

	public ParameterDefinition[] getParameters() {
		return parameters.clone();
	}

	public InputMatrixInfo[] getInputs() {
		return inputs.clone();
	}

	public OutputMatrixInfo[] getOutputs() {
		return outputs.clone();
	}

	/** The same template under another name */
	public Template copyAs(NameAndPackage namePackage) {
		Template copy = new Template(namePackage, language, code, parameters, inputs, outputs);
		copy.setComment(getComment());
		return copy;
	}
}
