/*
 * Exposes a function item. Its template comes as a new RemoteTemplate on each call, and its
 * parameters as the function gives them. Its input and output matrices come as arrays of remote
 * matrices from the local project.
 */
package melrotra.remote.obj.function;

import melrotra.client.LocalProject;
import melrotra.item.FunctionHandler;
import melrotra.item.matrix.Matrix;
import melrotra.remote.obj.RemoteItem;
import melrotra.remote.obj.template.RemoteTemplate;
import melrotra.remote.ri.function.IRFunctionHandler;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.ri.template.IRTemplate;

/**
 * Gives the GUI access to a function of a project
 */
public class RemoteFunctionHandler extends RemoteItem implements IRFunctionHandler {
	private LocalProject localProject;

	public RemoteFunctionHandler(FunctionHandler function, LocalProject localProject) {
		super(function, localProject.getProject());
		this.localProject = localProject;
	}

	private FunctionHandler getFunction() {
		return (FunctionHandler) getItem();
	}

	public IRTemplate getTemplate() {
		return new RemoteTemplate(getFunction().getTemplate());
	}

	public IRMatrix[] getMatricesIn() {
		return toRemote(getFunction().getMatricesIn());
	}

	public IRMatrix[] getMatricesOut() {
		return toRemote(getFunction().getMatricesOut());
	}

	public Object[] getParameters() {
		return getFunction().getParameters();
	}

	/**
	 * Maps the array position by position, so the order of the inputs or outputs is kept; an empty
	 * array gives an empty array.
	 */
	private IRMatrix[] toRemote(Matrix[] matrices) {
		IRMatrix[] result = new IRMatrix[matrices.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = (IRMatrix) localProject.toRemote(matrices[i]);
		}
		return result;
	}
}
