/*
 * Shows a diagram of items on a scrollable canvas, laid out on a grid in which each item's XY
 * gives its row (X) and column (Y), with arrows for the links between items. The constructor loads
 * one icon per item type. It then builds a toolbar, the canvas with its paint listener, and a
 * mouse adapter that holds one hit box per item. Two shared fields drive the colouring: clicking a
 * box sets selectedBox and clears selectedType, a type button does the reverse, and each change
 * repaints so populateDiagram recolours boxes and arrows. Print renders the same drawing with no
 * selection into an image and scales it onto one page.
 */
package melrotra.gui.diagram;

import java.util.EnumMap;
import java.util.List;

import melrotra.gui.help.HelpHelper;
import melrotra.gui.project.ProjectGUI;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.GCDrawArrow;
import melrotra.gui.util.IImagePool;
import melrotra.gui.util.SWTUtils;
import melrotra.gui.util.ToolBarWithMenu;
import melrotra.item.NameAndPackage;
import melrotra.item.type.ItemType;
import melrotra.util.XY;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.printing.PrintDialog;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ToolBar;

@SuppressWarnings("restriction")
public class DiagramWindow {

  private Canvas canvas;

  private Diagram diagram;

  /**
   * Grid geometry in pixels: each cell is boxWidth by boxHeight, offset by startX and startY. The
   * drawn box leaves spaceX and spaceY of its cell empty as the gap between neighbours, so a box
   * is 150 by 50.
   */
  private static final int startX = 20;

  private static final int startY = 20;

  private static final int boxWidth = 200;

  private static final int boxHeight = 70;

  private static final int spaceX = 50;

  private static final int spaceY = 20;

  /**
   * Border width for highlighted boxes only; drawItem restores the GC's previous width right after
   * the border.
   */
  private static final int boldWidth = 5;

  /**
   * Icon per item type, filled before the GUI is built. Its keys also decide which type buttons
   * the toolbar gets, in enum declaration order because it is an EnumMap.
   */
  private EnumMap<ItemType, Image> mapImages = new EnumMap<ItemType, Image>(ItemType.class);

  private DiagramSelectionAdapter selectionAdapter;

  private ProjectGUI projectGUI;

  /**
   * Grid position of the clicked box, or null. Every click handler sets one of this and
   * selectedType and nulls the other. Both start null, so the first paint is all black.
   */
  private XY selectedBox;

  /**
   * Item type picked from the toolbar; every item of this type is drawn bold dark green.
   */
  private ItemType selectedType;

  private HelpHelper.HelpHelperForWindow helper;

  /**
   * Images must be loaded before buildGUI, because the toolbar and drawItem both read mapImages.
   */
  public DiagramWindow(final Composite parent, Diagram diagram, ProjectGUI projectGUI) {
    this.diagram = diagram;
    this.projectGUI = projectGUI;
    DialogSettings dialogSettings = projectGUI.getDialogSettings();
    buildImagesByItemType(dialogSettings.getImagePool());
    buildGUI(parent, dialogSettings);
  }

  private void addToolItemForType(ToolBar toolBar, final ItemType type) {
    // Picking a type drops any box selection. Calling update after redraw flushes the repaint now
    // instead of waiting for the event loop.
    SWTUtils.addToolItem(toolBar, SWT.PUSH, type + " items", mapImages.get(type), new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        selectedType = type;
        selectedBox = null;
        canvas.redraw();
        canvas.update();
      }
    });
  }

  private void buildGUI(final Composite parent, DialogSettings dialogSettings) {
    Composite panel = new Composite(parent, SWT.NONE);
    // F1 help is bound to the panel, and the toolbar's Help button reuses this same helper.
    helper = dialogSettings.getHelpHelper().from(panel, this).addF1HelpToSWTWindow();
    panel.setLayout(new GridLayout());
    buildToolbar(dialogSettings, panel);

    ScrolledComposite scroll = new ScrolledComposite(panel, SWT.H_SCROLL | SWT.V_SCROLL);
    scroll.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    canvas = new Canvas(scroll, SWT.NONE);
    canvas.addPaintListener(new PaintListener() {
      public void paintControl(PaintEvent e) {
        populateDiagram(e.gc, selectedBox, selectedType);
      }
    });
    // Must follow the canvas creation, because the adapter is registered on the canvas.
    buildSelectionAdapter();

    // The canvas is sized to reach the lowest row and the rightmost column; getMaxXY keeps rows in
    // X and columns in Y, hence the swap. For items up to row 3 and column 2 the size is 20 +
    // 3*200 = 620 wide and 20 + 4*70 = 300 high, with page increments of 31 and 15.
    XY maxXY = getMaxXY();
    int maxX = startX + (maxXY.getY() + 1) * boxWidth;
    int maxY = startY + (maxXY.getX() + 1) * boxHeight;
    canvas.setSize(maxX, maxY);
    scroll.setContent(canvas);
    scroll.getHorizontalBar().setPageIncrement(maxX / 20);
    scroll.getVerticalBar().setPageIncrement(maxY / 20);
    scroll.setFocus();
  }

  private void buildToolbar(DialogSettings dialogSettings, Composite panel) {
    ToolBar toolBar = new ToolBarWithMenu(panel, SWT.FLAT | SWT.RIGHT).getToolBar();
    toolBar.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
    for (ItemType type : mapImages.keySet()) {
      addToolItemForType(toolBar, type);
    }
    SWTUtils.addToolItem(toolBar, SWT.PUSH, "Print", dialogSettings.getImagePool().getImage("print"), new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        print();
      }
    });
    SWTUtils.addToolItem(toolBar, SWT.PUSH, "Help", dialogSettings.getImagePool().getImage("help"), new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        helper.openHelpSWT();
      }
    });
  }

  private void buildSelectionAdapter() {
    // A double-click brings this project's tab forward and selects the item in the project tree. A
    // single click highlights the box and every box linked to it.
    selectionAdapter = new DiagramSelectionAdapter(new IDiagramSelectionListener() {
      public void itemDoubleClicked(DiagramKey key) {
        projectGUI.getMachineGUI().setCurrentProjectTab(projectGUI);
        projectGUI.selectItemInTree(key.getType(), key.getNamePackage());
      }

      public void itemClicked(DiagramKey key) {
        // Selecting a box clears any type selection, so the two highlight modes never mix.
        selectedBox = diagram.getItemByKey(key).getXY();
        selectedType = null;
        canvas.redraw();
        canvas.update();
      }
    });
    // Each hit box covers the whole 200 by 70 cell, gaps included, at the same position drawItem
    // uses. A click in the gap right or below a box therefore still picks that box.
    for (DiagramItem item : diagram.getItems()) {
      XY xy = item.getXY();
      int x = startX + xy.getY() * boxWidth;
      int y = startY + xy.getX() * boxHeight;
      selectionAdapter.addBox(item.getKey(), new Rectangle(x, y, boxWidth, boxHeight));
    }
    canvas.addMouseListener(selectionAdapter);
  }

  /**
   * Returns the largest row and the largest column over all items, taken separately, so the result
   * need not be any item's position. An empty diagram gives 0,0.
   */
  private XY getMaxXY() {
    int maxX = 0;
    int maxY = 0;
    for (DiagramItem item : diagram.getItems()) {
      XY xy = item.getXY();
      int x = xy.getX();
      int y = xy.getY();
      if (x > maxX) {
        maxX = x;
      }
      if (y > maxY) {
        maxY = y;
      }
    }
    return new XY(maxX, maxY);
  }

  /**
   * Boxes are drawn first and arrows second, so arrows lie over boxes. The print path passes null
   * for both selections to get the plain drawing.
   */
  private void populateDiagram(GC gc, XY selectedXY, ItemType type) {
    populateItems(gc, selectedXY, type);
    populateLinks(gc, selectedXY);
  }

  private void populateLinks(GC gc, XY selectedXY) {
    Device device = gc.getDevice();
    Color black = device.getSystemColor(SWT.COLOR_BLACK);
    Color red = device.getSystemColor(SWT.COLOR_RED);
    Color blue = device.getSystemColor(SWT.COLOR_BLUE);
    // A link leaving the selected box is red and a link entering it is blue; a link from the box
    // to itself counts as leaving. With no box selected, all links are black.
    for (DiagramLink link : diagram.getLinks()) {
      if (selectedXY == null) {
        drawLink(gc, link, black);
      }
      else if (link.getFrom().equals(selectedXY)) {
        drawLink(gc, link, red);
      }
      else if (link.getTo().equals(selectedXY)) {
        drawLink(gc, link, blue);
      }
      else {
        drawLink(gc, link, black);
      }
    }
  }

  /**
   * True when this item has a link ending at the selected position, so it is a source of the
   * selection. A null list counts as no links.
   */
  private boolean isItemFrom(DiagramItem item, XY selectedXY) {
    List<DiagramLink> links = diagram.getLinksFrom(item.getXY());
    if (links != null) {
      for (DiagramLink link : links) {
        if (link.getTo().equals(selectedXY)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Mirror of isItemFrom: true when a link that starts at the selected position ends at this item.
   */
  private boolean isItemTo(DiagramItem item, XY selectedXY) {
    List<DiagramLink> links = diagram.getLinksTo(item.getXY());
    if (links != null) {
      for (DiagramLink link : links) {
        if (link.getFrom().equals(selectedXY)) {
          return true;
        }
      }
    }
    return false;
  }

  private void populateItems(GC gc, XY selectedXY, ItemType type) {
    Device device = gc.getDevice();
    Color black = device.getSystemColor(SWT.COLOR_BLACK);
    Color white = device.getSystemColor(SWT.COLOR_WHITE);
    Color blue = device.getSystemColor(SWT.COLOR_BLUE);
    Color red = device.getSystemColor(SWT.COLOR_RED);
    Color darkGreen = device.getSystemColor(SWT.COLOR_DARK_GREEN);
    // drawItem fills each box with the background colour, and drawLink later sets the background
    // to its arrow colour, so it is reset to white before any box is drawn.
    gc.setBackground(white);

    // The first matching rule wins: the picked type or the selected box itself is dark green, then
    // sources of the selection are blue, then targets are red, and all other boxes are thin black.
    // An item that is both source and target is blue. Each highlighted box shares the colour of
    // its link to the selection.
    for (DiagramItem item : diagram.getItems()) {
      if (type == item.getKey().getType()) {
        drawItem(gc, item, darkGreen, true);
      }
      else if (item.getXY().equals(selectedXY)) {
        drawItem(gc, item, darkGreen, true);
      }
      else if (isItemFrom(item, selectedXY)) {
        drawItem(gc, item, blue, true);
      }
      else if (isItemTo(item, selectedXY)) {
        drawItem(gc, item, red, true);
      }
      else {
        drawItem(gc, item, black, false);
      }
    }
  }

  private void drawItem(GC gc, DiagramItem item, Color color, boolean bold) {
    gc.setForeground(color);
    XY xy = item.getXY();
    int x = xy.getX();
    int y = xy.getY();
    DiagramKey key = item.getKey();
    // The column (Y) gives the left edge and the row (X) gives the top; for example, row 1, column
    // 2 draws at 420, 90.
    int drawX = startX + y * boxWidth;
    int drawY = startY + x * boxHeight;
    // The previous line width is saved so that only the border is bold.
    int lineWidth = gc.getLineWidth();
    if (bold) {
      gc.setLineWidth(boldWidth);
    }
    int usableWidth = boxWidth - spaceX;
    int usableHeight = boxHeight - spaceY;
    // The fill comes before the border, so it does not cover the border's lines, and before the
    // icon and text. Text is drawn transparent over this fill.
    gc.fillRectangle(drawX, drawY, usableWidth, usableHeight);
    gc.drawRectangle(drawX, drawY, usableWidth, usableHeight);
    gc.setLineWidth(lineWidth);
    Image img = mapImages.get(key.getType());
    // The icon sits in the top-left corner. The name starts 5 px right of the icon, and the
    // package is one text line lower, starting at the box's left edge.
    gc.drawImage(img, drawX, drawY);
    int iconWidth = img.getBounds().width;
    NameAndPackage namePackage = key.getNamePackage();
    gc.drawText(namePackage.getName(), drawX + iconWidth + 5, drawY + 5, true);
    FontMetrics fontMetrics = gc.getFontMetrics();
    int fontHeight = fontMetrics.getHeight();
    gc.drawText(namePackage.getPackage(), drawX + 5, drawY + fontHeight + 5, true);
  }

  private void drawLink(GC gc, DiagramLink link, Color color) {
    XY from = link.getFrom();
    XY to = link.getTo();
    int startLeftX;
    int endRightX;
    // Arrows run between facing box sides. When the target is in a later column, the arrow goes
    // from the source's right edge (left edge + 150) to the target's left edge; for example,
    // column 0 to column 1 gives x 170 to 220. Otherwise, including the same column, it goes from
    // the source's left edge to the target's right edge.
    if (from.getY() < to.getY()) {
      startLeftX = startX + from.getY() * boxWidth + boxWidth - spaceX;
      endRightX = startX + to.getY() * boxWidth;
    }
    else {
      startLeftX = startX + from.getY() * boxWidth;
      endRightX = startX + to.getY() * boxWidth + boxWidth - spaceX;
    }
    // Both ends sit boxHeight / 2 = 35 px below the top of their row, which falls inside the 50 px
    // high box.
    int startLeftY = startY + from.getX() * boxHeight + boxHeight / 2;
    int endRightY = startY + to.getX() * boxHeight + boxHeight / 2;
    // Both colours are set so that whatever GCDrawArrow strokes or fills comes out in the link
    // colour.
    gc.setBackground(color);
    gc.setForeground(color);
    GCDrawArrow.drawArrow(gc, startLeftX, startLeftY, endRightX, endRightY);
  }

  private void buildImagesByItemType(IImagePool imagePool) {
    mapImages.put(ItemType.MATRIX, imagePool.getImage("matrix"));
    mapImages.put(ItemType.FUNCTION, imagePool.getImage("function"));
    mapImages.put(ItemType.PRESENTATION, imagePool.getImage("presentation"));
    mapImages.put(ItemType.CHART, imagePool.getImage("chart"));
  }

  private void print() {
    PrintDialog dialog = new PrintDialog(canvas.getShell(), SWT.NULL);
    PrinterData data = dialog.open();
    // A null PrinterData means the dialog was cancelled, and nothing is printed.
    if (data != null) {
      Display display = canvas.getDisplay();
      Point size = canvas.getSize();
      // The diagram is drawn off-screen at canvas size with no selection, so the printout is
      // always the plain black version.
      Image image = new Image(display, size.x, size.y);
      GC gc = new GC(image);
      populateDiagram(gc, null, null);
      gc.dispose();

      Printer printer = new Printer(data);
      Rectangle trim = printer.computeTrim(0, 0, 0, 0);
      Rectangle clientArea = printer.getClientArea();

      /*
       * Calculate scale factor
       */
      double scaleX = (double) clientArea.width / (double) size.x;
      double scaleY = (double) clientArea.height / (double) size.y;
      double scale;
      // The smaller ratio fits the whole image on the page and keeps its proportions. For example,
      // a 620 by 300 canvas on a 4800 by 6600 area gives min(7.74, 22) = 7.74.
      if (scaleX < scaleY) {
        scale = scaleX;
      }
      else {
        scale = scaleY;
      }

      /*
       * Print screen area
       */
      if (printer.startJob(canvas.getShell().getText())) {
        if (printer.startPage()) {
          ImageData imgData = image.getImageData();
          // An image belongs to the device it was made on, so the screen image is copied through
          // its ImageData into a printer image.
          Image printerImage = new Image(printer, imgData);
          GC printerGC = new GC(printer);
          // Draws the full source image, scaled, with the destination offset by the negated trim
          // origin from computeTrim.
          printerGC.drawImage(printerImage, 0, 0, imgData.width, imgData.height, -trim.x, -trim.y, (int) (imgData.width * scale), (int) (imgData.height * scale));
          printerGC.dispose();
          printer.endPage();
          printerImage.dispose();
        }
      }
      printer.endJob();

      /*
       * Dispose resources
       */
      printer.dispose();
      image.dispose();
    }
  }

}
