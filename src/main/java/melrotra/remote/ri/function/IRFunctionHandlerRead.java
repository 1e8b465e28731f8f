package melrotra.remote.ri.function;

import java.rmi.RemoteException;

import melrotra.remote.ri.IRProjectItem;
import melrotra.remote.ri.matrix.IRMatrix;
import melrotra.remote.ri.template.IRTemplate;

/**
 * A function of a project, as read by the viewers
 */
public interface IRFunctionHandlerRead extends IRProjectItem {

	/** The template the function applies */
	public IRTemplate getTemplate() throws RemoteException;

	/** The matrices the function reads, in the order of the template's slots */
	public IRMatrix[] getMatricesIn() throws RemoteException;

	/** The matrices the function writes, in the order of the template's slots */
	public IRMatrix[] getMatricesOut() throws RemoteException;

	/** The values of the parameters in the order of the template's definitions: Double, String, Timestamp, Boolean or null */
	public Object[] getParameters() throws RemoteException;
}
