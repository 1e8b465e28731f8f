package melrotra.remote.ri.chart;

import java.rmi.RemoteException;

import melrotra.item.chart.data.SeriesColors;
import melrotra.item.chart.data.shared.PieData;
import melrotra.remote.ri.matrix.IRMatrix;

/**
 * A pie chart
 */
public interface IRPieChart extends IRChart {

	public PieData getData() throws RemoteException;

	public String getTitle() throws RemoteException;

	public SeriesColors getSectionColors() throws RemoteException;

	/** The text vector of the section names */
	public IRMatrix getKeys() throws RemoteException;

	/** The numeric vector of the section values */
	public IRMatrix getValues() throws RemoteException;
}
