/*
 * Exposes a 3D chart's data, labels and z axis log scaling, each read straight from the chart,
 * which the constructor requires to be a Chart3D.
 */
package melrotra.remote.obj.chart;

import melrotra.client.LocalProject;
import melrotra.item.chart.data.Labels3D;
import melrotra.item.chart.data.shared.Chart3DData;
import melrotra.item.chart.specific.Chart3D;
import melrotra.remote.ri.chart.IRChart3D;

/**
 * Gives the GUI access to a 3D chart
 */
public class RemoteChart3D extends RemoteChart implements IRChart3D {

	public RemoteChart3D(Chart3D chart, LocalProject localProject) {
		super(chart, localProject);
	}

	public Chart3DData get3DData() {
		return ((Chart3D) getChart()).getData();
	}

	public Labels3D getLabels() {
		return ((Chart3D) getChart()).getLabels();
	}

	public boolean isLogZScaling() {
		return ((Chart3D) getChart()).isLogZScaling();
	}
}
