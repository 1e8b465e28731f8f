package melrotra.gui.windows;

import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Shell;

/**
 * Builds shells placed where their id was last saved, and saves their position when they close
 */
public class WinPosSWT {

	/** Builds a shell at the position saved under defaultId, saved again there when it closes */
	public static Shell buildShellFromDefaultId(Shell parent, int style, String title, String defaultId, WinPosRepository repository) {
		return buildShellFromId(parent, style, title, defaultId, "", repository);
	}

	/**
	 * Builds a shell at the position saved under specificId, or else under defaultId.
	 * When it closes, its position is saved under both.
	 */
	public static Shell buildShellFromId(Shell parent, int style, String title, final String defaultId, final String specificId, final WinPosRepository repository) {
		final Shell shell = parent == null ? new Shell(style) : new Shell(parent, style);
		shell.setText(title);
		WindowPosition position = specificId.isEmpty() ? null : repository.getPosition(specificId);
		if (position == null) {
			position = repository.getPosition(defaultId);
		}
		if (position != null) {
			shell.setBounds(position.getX(), position.getY(), position.getWidth(), position.getHeight());
		}
		shell.addShellListener(new ShellAdapter() {
			@Override
			public void shellClosed(ShellEvent e) {
				if (e.doit) {
					saveShellPosition(shell, defaultId, specificId, repository);
				}
			}
		});
		return shell;
	}

	/**
	 * Saves the position of the shell under defaultId and, if not empty, specificId
	 * @throws WIndowPositionException if the shell is disposed
	 */
	public static void saveShellPosition(Shell shell, String defaultId, String specificId, WinPosRepository repository) {
		if (shell.isDisposed()) {
			throw new WIndowPositionException("The window is closed: its position cannot be saved under " + defaultId);
		}
		Rectangle bounds = shell.getBounds();
		repository.setPosition(new WindowPosition(defaultId, bounds.x, bounds.y, bounds.width, bounds.height));
		if (!specificId.isEmpty()) {
			repository.setPosition(new WindowPosition(specificId, bounds.x, bounds.y, bounds.width, bounds.height));
		}
	}
}
