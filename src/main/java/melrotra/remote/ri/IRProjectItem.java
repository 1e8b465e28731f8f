package melrotra.remote.ri;

/**
 * An item that belongs to a project (not a template)
 */
public interface IRProjectItem extends IRItem {
}
