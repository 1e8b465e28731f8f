package melrotra.gui.action;

/**
 * The windows that open on the items of one type; it implements the kinds it offers
 */
public interface IAction {
}
