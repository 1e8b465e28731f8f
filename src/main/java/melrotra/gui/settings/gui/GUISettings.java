package melrotra.gui.settings.gui;

import melrotra.item.matrix.format.MutableMatrixFormat;

/**
 * Settings of the GUI: the format of the matrix values and the colours
 */
public class GUISettings {
	private MutableMatrixFormat matrixFormat;
	private GraphicalSettings graphicalSettings;

	public GUISettings(MutableMatrixFormat matrixFormat, GraphicalSettings graphicalSettings) {
		this.matrixFormat = matrixFormat;
		this.graphicalSettings = graphicalSettings;
	}

	/** Format used to show and parse the matrix values */
	public MutableMatrixFormat getMatrixFormat() {
		return matrixFormat;
	}

	public GraphicalSettings getGraphicalSettings() {
		return graphicalSettings;
	}
}
