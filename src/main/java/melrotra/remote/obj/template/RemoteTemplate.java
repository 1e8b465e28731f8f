package melrotra.remote.obj.template;

import java.rmi.RemoteException;

import melrotra.item.NameAndPackage;
import melrotra.item.ParameterDefinition;
import melrotra.item.template.InputMatrixInfo;
import melrotra.item.template.OutputMatrixInfo;
import melrotra.item.template.Template;
import melrotra.item.type.ItemType;
import melrotra.remote.ri.template.IRTemplate;

/**
 * Gives the GUI access to a template of a machine
 */
public class RemoteTemplate implements IRTemplate {
	private Template template;

	public RemoteTemplate(Template template) {
		this.template = template;
	}

	/** The template of the model */
	public Template getTemplate() {
		return template;
	}

	public NameAndPackage getNamePackage() throws RemoteException {
		return template.getNamePackage();
	}

	public ItemType getItemType() {
		return ItemType.TEMPLATE;
	}

	public String getComment() {
		return template.getComment();
	}

	/** Changes the comment in memory; the template editor writes it with the template */
	public void setComment(String comment) {
		template.setComment(comment);
	}

	public ParameterDefinition[] getParametersInfo() {
		return template.getParameters();
	}

	public InputMatrixInfo[] getInputMatricesInfo() {
		return template.getInputs();
	}

	public OutputMatrixInfo[] getOutputMatricesInfo() {
		return template.getOutputs();
	}
}
