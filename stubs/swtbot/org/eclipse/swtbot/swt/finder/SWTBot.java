// Small stand-in for SWTBot, written for this project's tests (not the published SWTBot).
package org.eclipse.swtbot.swt.finder;

import java.util.function.Predicate;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotButton;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotList;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotShell;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotTable;
import org.eclipse.swtbot.swt.finder.widgets.SWTBotTree;

/**
 * Finds the widgets under a parent widget (usually a dialog shell). Shells are looked up among all
 * the shells of the parent's display. Every lookup waits a few seconds for the widget to appear.
 */
public class SWTBot {
	private final Widget parent;
	private final Display display;

	/** A bot that looks for controls inside the given widget. May be called from any thread. */
	public SWTBot(Widget parent) {
		this.parent = parent;
		this.display = parent.getDisplay();
	}

	/** Waits for a visible shell of the display whose title is the given text. */
	public SWTBotShell shell(String title) {
		Shell shell = UIThread.waitFor(display, () -> {
			for (Shell it : display.getShells()) {
				if (!it.isDisposed() && it.isVisible() && title.equals(it.getText())) {
					return it;
				}
			}
			return null;
		}, "shell '" + title + "'");
		return new SWTBotShell(shell);
	}

	/** The first visible table. */
	public SWTBotTable table() {
		return new SWTBotTable(find(Table.class, it -> true, "table"));
	}

	/** The first visible list. */
	public SWTBotList list() {
		return new SWTBotList(find(List.class, it -> true, "list"));
	}

	/** The first visible tree. */
	public SWTBotTree tree() {
		return new SWTBotTree(find(Tree.class, it -> true, "tree"));
	}

	/** The first visible button whose text, without mnemonic '&', is the given text. */
	public SWTBotButton button(String text) {
		return new SWTBotButton(find(Button.class, it -> text.equals(withoutMnemonic(it.getText())),
				"button '" + text + "'"));
	}

	private <T extends Control> T find(Class<T> type, Predicate<T> accept, String what) {
		return UIThread.waitFor(display, () -> parent.isDisposed() ? null : search(parent, type, accept), what);
	}

	/** Depth-first search of the widget and its children. Runs on the UI thread. */
	private static <T extends Control> T search(Widget widget, Class<T> type, Predicate<T> accept) {
		if (type.isInstance(widget)) {
			T candidate = type.cast(widget);
			if (candidate.isVisible() && accept.test(candidate)) {
				return candidate;
			}
		}
		if (widget instanceof Composite) {
			for (Control child : ((Composite) widget).getChildren()) {
				T found = search(child, type, accept);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String withoutMnemonic(String text) {
		return text.replace("&&", "\u0000").replace("&", "").replace('\u0000', '&');
	}
}
