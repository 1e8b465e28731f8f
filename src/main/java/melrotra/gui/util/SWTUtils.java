package melrotra.gui.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Small helpers to build SWT windows
 */
public class SWTUtils {

	/** Removes the margins of the layout */
	public static GridLayout zeroMargin(GridLayout layout) {
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		return layout;
	}

	/** Removes the vertical margin and spacing of the layout */
	public static GridLayout zeroMarginVertical(GridLayout layout) {
		layout.marginHeight = 0;
		layout.verticalSpacing = 0;
		return layout;
	}

	/** Adds a push button, with an optional text and image */
	public static Button addPushButton(Composite parent, String text, Image image, SelectionListener listener) {
		Button button = new Button(parent, SWT.PUSH);
		if (text != null) {
			button.setText(text);
		}
		if (image != null) {
			button.setImage(image);
		}
		button.addSelectionListener(listener);
		return button;
	}

	/** Finds the first button with this text in the composite or its children, null if none */
	public static Button findButtonWithTextRecursive(Composite parent, String text) {
		for (Control control : parent.getChildren()) {
			if (control instanceof Button && text.equals(((Button) control).getText())) {
				return (Button) control;
			}
			if (control instanceof Composite) {
				Button found = findButtonWithTextRecursive((Composite) control, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Adds a tool item with text, image and listener */
	public static ToolItem addToolItem(ToolBar toolBar, int style, String text, Image image, SelectionListener listener) {
		ToolItem item = new ToolItem(toolBar, style);
		item.setText(text);
		if (image != null) {
			item.setImage(image);
		}
		if (listener != null) {
			item.addSelectionListener(listener);
		}
		return item;
	}

	/** Adds a tool item that opens the menu when clicked */
	public static ToolItem addToolItemWithMenu(ToolBar toolBar, Menu menu, String text, Image image) {
		ToolItem item = addToolItem(toolBar, SWT.DROP_DOWN, text, image, null);
		item.addSelectionListener(new ToolItemMenuAdapter(item, menu, toolBar));
		return item;
	}

	/** Adds a tab holding the control */
	public static CTabItem addTab(CTabFolder folder, Control control, String title) {
		CTabItem item = new CTabItem(folder, SWT.NONE);
		item.setText(title);
		item.setControl(control);
		return item;
	}

	/** Builds a color that is disposed together with the control */
	public static Color getDisposableColor(Control control, RGB rgb) {
		final Color color = new Color(control.getDisplay(), rgb);
		control.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				color.dispose();
			}
		});
		return color;
	}

	/** Returns the average character width (x) and the line height (y) of the control's font */
	public static Point getFontSizeInPixel(Control control) {
		GC gc = new GC(control);
		try {
			FontMetrics metrics = gc.getFontMetrics();
			return new Point((int) Math.ceil(metrics.getAverageCharacterWidth()), metrics.getHeight());
		} finally {
			gc.dispose();
		}
	}

	/** Adds a column with the title to the table */
	public static TableColumn addTableColumn(Table table, int style, String title) {
		TableColumn column = new TableColumn(table, style);
		column.setText(title);
		return column;
	}

	/** Adds a push item to the menu */
	public static MenuItem addPushMenu(Menu menu, String text, Image image, boolean enabled, SelectionListener listener) {
		MenuItem item = new MenuItem(menu, SWT.PUSH);
		item.setText(text);
		if (image != null) {
			item.setImage(image);
		}
		item.setEnabled(enabled);
		item.addSelectionListener(listener);
		return item;
	}

	/** Adds a cascade item to the menu and returns its sub menu */
	public static Menu addCascadeMenu(Menu menu, String text, Image image) {
		MenuItem item = new MenuItem(menu, SWT.CASCADE);
		item.setText(text);
		if (image != null) {
			item.setImage(image);
		}
		Menu subMenu = new Menu(menu);
		item.setMenu(subMenu);
		return subMenu;
	}

	/** Adds a spinner with its limits, increment and value */
	public static Spinner addSpinner(Composite parent, int style, int min, int max, int increment, int value) {
		Spinner spinner = new Spinner(parent, style);
		spinner.setMinimum(min);
		spinner.setMaximum(max);
		spinner.setIncrement(increment);
		spinner.setSelection(value);
		return spinner;
	}

	/** Stops the ESC key from closing the shell */
	public static void makeShellNotCloseableUsingESC(Shell shell) {
		shell.addListener(SWT.Traverse, new Listener() {
			public void handleEvent(Event e) {
				if (e.detail == SWT.TRAVERSE_ESCAPE) {
					e.doit = false;
				}
			}
		});
	}

	/** Opens the dialog shell centred on its parent and waits until it is disposed */
	public static void openCenteredAndWait(Shell shell, Shell parent) {
		shell.pack();
		Rectangle parentBounds = parent.getBounds();
		Point size = shell.getSize();
		shell.setLocation(parentBounds.x + (parentBounds.width - size.x) / 2, parentBounds.y + (parentBounds.height - size.y) / 2);
		shell.open();
		Display display = shell.getDisplay();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}

	/** True if the selection event comes with a selected node, an item or a package */
	public static boolean somethingIsSelected(SelectionEvent e) {
		return e.item != null;
	}

	/** Paints the composite's background with a horizontal gradient */
	public static void fillWithGradient(final Composite composite, final Color from, final Color to) {
		composite.addListener(SWT.Resize, new Listener() {
			public void handleEvent(Event event) {
				Rectangle rect = composite.getClientArea();
				if (rect.width <= 0 || rect.height <= 0) {
					return;
				}
				Image old = composite.getBackgroundImage();
				Image image = new Image(composite.getDisplay(), rect.width, rect.height);
				GC gc = new GC(image);
				gc.setForeground(from);
				gc.setBackground(to);
				gc.fillGradientRectangle(0, 0, rect.width, rect.height, false);
				gc.dispose();
				composite.setBackgroundImage(image);
				if (old != null) {
					old.dispose();
				}
			}
		});
		composite.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				if (composite.getBackgroundImage() != null) {
					composite.getBackgroundImage().dispose();
				}
			}
		});
	}

	/** Asks for a file to load with the given extension, null on cancel */
	public static String fileToLoadWithDialog(Shell shell, String title, String fileTypeName, String extension) {
		return fileWithDialog(shell, SWT.OPEN, title, fileTypeName, extension);
	}

	/** Asks for a file to save with the given extension, null on cancel */
	public static String fileToSaveWithDialog(Shell shell, String title, String fileTypeName, String extension) {
		return fileWithDialog(shell, SWT.SAVE, title, fileTypeName, extension);
	}

	private static String fileWithDialog(Shell shell, int style, String title, String fileTypeName, String extension) {
		FileDialog dialog = new FileDialog(shell, style);
		dialog.setText(title);
		dialog.setFilterNames(new String[] { fileTypeName + " (*." + extension + ")" });
		dialog.setFilterExtensions(new String[] { "*." + extension });
		return dialog.open();
	}
}
