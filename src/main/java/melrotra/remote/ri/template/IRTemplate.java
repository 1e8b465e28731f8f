package melrotra.remote.ri.template;

import java.rmi.RemoteException;

import melrotra.item.ParameterDefinition;
import melrotra.item.template.InputMatrixInfo;
import melrotra.item.template.OutputMatrixInfo;
import melrotra.remote.ri.IRItem;

/**
 * A template of a machine
 */
public interface IRTemplate extends IRItem {

	/** The parameters of its functions, in their order */
	public ParameterDefinition[] getParametersInfo() throws RemoteException;

	/** The matrices its functions read, in their order */
	public InputMatrixInfo[] getInputMatricesInfo() throws RemoteException;

	/** The matrices its functions write, in their order */
	public OutputMatrixInfo[] getOutputMatricesInfo() throws RemoteException;
}
