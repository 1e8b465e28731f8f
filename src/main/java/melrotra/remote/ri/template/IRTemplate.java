package melrotra.remote.ri.template;

import melrotra.remote.ri.IRItem;

/**
 * A template of a machine
 */
public interface IRTemplate extends IRItem {
}
