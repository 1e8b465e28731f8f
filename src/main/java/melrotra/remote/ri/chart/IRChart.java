package melrotra.remote.ri.chart;

import melrotra.remote.ri.IRProjectItem;

/**
 * A chart of a project
 */
public interface IRChart extends IRProjectItem {
}
