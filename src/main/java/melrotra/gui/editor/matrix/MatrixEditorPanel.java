/*
 * Shows a matrix of a given MatrixType as an editable SWT table, with a row-header strip beside it
 * in a sash and a TableCursor that moves from cell to cell. Callers construct the panel, call
 * buildGUI, and then fill it with buildContentFromMatrix or buildContentFromSize, because the
 * table and cursor exist only after buildGUI. Keys and clicks on the cursor open a single Text
 * editor over the current cell, and the verifier checks each value before it is written back into
 * the cell. The popup menu adds or removes rows and columns and pastes a clipboard block. Values
 * go in and out as String arrays indexed [column][row].
 */
package melrotra.gui.editor.matrix;

import java.awt.Toolkit;
import java.util.logging.Logger;

import melrotra.gui.GUIException;
import melrotra.gui.MachineGUI;
import melrotra.gui.editor.matrix.addremove.AddColumnSelectionAdapter;
import melrotra.gui.editor.matrix.addremove.AddRowsSelectionAdapter;
import melrotra.gui.editor.matrix.addremove.RemoveColumnSelectionAdapter;
import melrotra.gui.editor.matrix.addremove.RemoveRowSelectionAdapter;
import melrotra.gui.editor.matrix.header.ColumnHeaderWriter;
import melrotra.gui.editor.matrix.header.RowHeaderWriter;
import melrotra.gui.editor.matrix.type.AddHowMany;
import melrotra.gui.editor.matrix.type.AddWhere;
import melrotra.gui.editor.matrix.verifier.IMatrixVerifier;
import melrotra.gui.editor.matrix.verifier.MatrixVerifierFactory;
import melrotra.gui.util.ClipboardMatrixHelper;
import melrotra.gui.util.DialogSettings;
import melrotra.gui.util.IImagePool;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.MessageBoxHandler;
import melrotra.gui.util.SWTUtils;
import melrotra.gui.util.TableRowHeader;
import melrotra.item.errors.ArgumentException;
import melrotra.item.events.message.MessageType;
import melrotra.item.matrix.format.IMatrixFormat;
import melrotra.item.matrix.format.ImmutableMatrixFormat;
import melrotra.item.matrix.memory.MatrixMemoryFlyweight;
import melrotra.item.matrix.string.MatrixStringTransformer;
import melrotra.item.type.MatrixType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ControlEditor;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.TableCursor;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class MatrixEditorPanel extends Composite {

    /**
     * Shared by every panel; it only records internal problems, such as ending an edit when no
     * text box or row exists, and setMatrixTableValues being given no columns or rows.
     */
    private static Logger log = Logger.getLogger("matrixEditor");

    private Table matrixTable;
    private TableRowHeader rowHeader;
    private MatrixType matrixType;
    private TableCursor cursor;
    private IMatrixVerifier verifier;
    private ControlEditor editor;
    /**
     * Holds the cell under the open editor, so the table's mouse handler can write the value back
     * or send the cursor back there. It is null whenever no editor is open.
     */
    private TableCellPosition editorCell = null;
    /**
     * One instance serves every editor text box that buildEditor creates, since it holds no state.
     */
    private MatrixTraverseListener traverseListener = new MatrixTraverseListener();
    /**
     * Kept as fields so the cursor's selection handler can enable them once a cell, and so a
     * current column, has been chosen.
     */
    private Menu mnuAddColumns, mnuRemoveColumns;
    private IMatrixFormat matrixFormat;
    private SashForm sshTable;
    private MachineGUI machineGUI;

    /**
     * Wraps the format from the GUI settings in an ImmutableMatrixFormat and picks the verifier
     * for the type. Any ArgumentException from either step becomes a GUIException that names the
     * type. No widgets are created here.
     */
    public MatrixEditorPanel(Composite parent, MachineGUI machineGUI, MatrixType type) throws GUIException {

        super(parent, SWT.NONE);

        this.machineGUI = machineGUI;
        matrixType = type;

        try {
            matrixFormat = new ImmutableMatrixFormat(machineGUI.getMainGUI().getGUISettings().getMatrixFormat());
            verifier = MatrixVerifierFactory.getMatrixVerifier(type, matrixFormat);
        } catch (ArgumentException e) {
            throw new GUIException("Editing the matrix " + type + " got", e);
        }
    }

    /**
     * A GUIException from setTable is shown in a message box and logged rather than rethrown.
     * setTable must run before buildPopupMenu, because the menu adapters are given the table and
     * cursor it creates.
     */
    public void buildGUI() {

        try {
            setLayout(new GridLayout());
            setTable();
            buildPopupMenu();
        } catch (GUIException e) {
            MessageBoxAndLog.show(getShell(), "Matrix Editor", "Building the Matrix Editor GUI got", e);
        }
    }

    /**
     * The popup belongs to the table, so the cursor's right-click handler can open it through
     * matrixTable.getMenu(). Each entry gets its own adapter, built with the table and the dialog
     * settings, and also with the cursor where it works on columns. The verifier's default value
     * and default cell width are what new cells and columns get.
     */
    private void buildPopupMenu() {

        Menu rootMenu = new Menu(getShell(), SWT.POP_UP);

        matrixTable.setMenu(rootMenu);

        DialogSettings settings = machineGUI.getDialogSettings();
        IImagePool imagePool = settings.getImagePool();

        Menu cascadeAddRows = SWTUtils.addCascadeMenu(rootMenu, "Add Rows", imagePool.getImage("addrow"));

        String defaultCellValue = verifier.getDefaultValue();

        SWTUtils.addPushMenu(cascadeAddRows, "1 Before current row", imagePool.getImage("1before"), true, new AddRowsSelectionAdapter(matrixTable, AddWhere.BEFORE, AddHowMany.ONE, defaultCellValue, settings));
        SWTUtils.addPushMenu(cascadeAddRows, "N Before current row", imagePool.getImage("Nbefore"), true, new AddRowsSelectionAdapter(matrixTable, AddWhere.BEFORE, AddHowMany.MANY, defaultCellValue, settings));
        SWTUtils.addPushMenu(cascadeAddRows, "1 After current row", imagePool.getImage("1after"), true, new AddRowsSelectionAdapter(matrixTable, AddWhere.AFTER, AddHowMany.ONE, defaultCellValue, settings));
        SWTUtils.addPushMenu(cascadeAddRows, "N After current row", imagePool.getImage("Nafter"), true, new AddRowsSelectionAdapter(matrixTable, AddWhere.AFTER, AddHowMany.MANY, defaultCellValue, settings));

        mnuAddColumns = SWTUtils.addCascadeMenu(rootMenu, "Add Columns", imagePool.getImage("addcolumn"));

        int defColumnWidth = verifier.getDefaultCellWidth();

        SWTUtils.addPushMenu(mnuAddColumns, "1 Before current column", imagePool.getImage("1before"), true, new AddColumnSelectionAdapter(matrixTable, cursor, AddWhere.BEFORE, AddHowMany.ONE, defaultCellValue, defColumnWidth, settings));
        SWTUtils.addPushMenu(mnuAddColumns, "N Before current column", imagePool.getImage("Nbefore"), true, new AddColumnSelectionAdapter(matrixTable, cursor, AddWhere.BEFORE, AddHowMany.MANY, defaultCellValue, defColumnWidth, settings));
        SWTUtils.addPushMenu(mnuAddColumns, "1 After current column", imagePool.getImage("1after"), true, new AddColumnSelectionAdapter(matrixTable, cursor, AddWhere.AFTER, AddHowMany.ONE, defaultCellValue, defColumnWidth, settings));
        SWTUtils.addPushMenu(mnuAddColumns, "N After current column", imagePool.getImage("Nafter"), true, new AddColumnSelectionAdapter(matrixTable, cursor, AddWhere.AFTER, AddHowMany.MANY, defaultCellValue, defColumnWidth, settings));

        Menu cascadeRemoveRows = SWTUtils.addCascadeMenu(rootMenu, "Remove Rows", imagePool.getImage("delrow"));

        SWTUtils.addPushMenu(cascadeRemoveRows, "Current row", imagePool.getImage("this"), true, new RemoveRowSelectionAdapter(matrixTable, true, settings));
        SWTUtils.addPushMenu(cascadeRemoveRows, "N from current row", imagePool.getImage("Nafter"), true, new RemoveRowSelectionAdapter(matrixTable, false, settings));

        mnuRemoveColumns = SWTUtils.addCascadeMenu(rootMenu, "Remove Columns", imagePool.getImage("delcolumn"));

        SWTUtils.addPushMenu(mnuRemoveColumns, "Current column", imagePool.getImage("this"), true, new RemoveColumnSelectionAdapter(matrixTable, cursor, 0, true, settings));
        SWTUtils.addPushMenu(mnuRemoveColumns, "N from current column", imagePool.getImage("Nafter"), true, new RemoveColumnSelectionAdapter(matrixTable, cursor, 0, false, settings));

        SWTUtils.addPushMenu(rootMenu, "Paste", imagePool.getImage("paste"), true, new SelectionAdapter() {

            public void widgetSelected(SelectionEvent event) {
                pasteFromClipboard();
            }
        });
    }

    /**
     * Turns the input objects into strings through the memory adapter for the type and the panel's
     * format. It then focuses row 0, which expects the filled table to have at least one row.
     */
    public void buildContentFromMatrix(Object[] input) {
        setMatrixTableValues(MatrixStringTransformer.toStringMatrix(input, MatrixMemoryFlyweight.getAdapter(matrixType), matrixFormat));

        putCursorFocusOnRow(matrixTable.getItem(0));
    }

    /**
     * Fills the table with rowCount by columnCount cells of the verifier's default value. As
     * above, it then focuses the first row.
     */
    public void buildContentFromSize(int rowCount, int columnCount) {

        setMatrixTableValues(buildDefaultTableValues(rowCount, columnCount));
        putCursorFocusOnRow(matrixTable.getItem(0));
    }

    /**
     * Builds the row header, table, cursor and editor, and wires their listeners. Editing state
     * lives in the ControlEditor that sits on the cursor, so every handler checks
     * editor.getEditor() to learn whether an edit is in progress.
     */
    private void setTable() throws GUIException {

        sshTable = new SashForm(this, SWT.HORIZONTAL);
        GridData sshTableGD = new GridData(GridData.FILL_BOTH);
        sshTable.setLayoutData(sshTableGD);

        rowHeader = new TableRowHeader(sshTable, new RowHeaderTextListener());
        // A click on a row header selects only that table row; it does not move the cursor.
        rowHeader.addRowHeaderSelectionListener(new TableRowHeader.IRowHeaderSelectionListener() {

            public void widgetSelected(SelectionEvent event, int index) {
                matrixTable.deselectAll();
                matrixTable.select(index);
            }
        });

        matrixTable = new Table(sshTable, SWT.NONE);
        matrixTable.setLinesVisible(true);
        matrixTable.setHeaderVisible(true);
        // The header is initialised only after the table exists, so it can follow the table's
        // rows.
        rowHeader.init(matrixTable);

        // The row header gets about a tenth of the sash width and the table the rest.
        sshTable.setWeights(new int[] { 10, 90 });

        cursor = new TableCursor(matrixTable, SWT.NONE);
        editor = new ControlEditor(cursor);
        // The editor fills the whole cursor cell in both directions.
        editor.grabHorizontal = true;
        editor.grabVertical = true;

        // A click on the table while an editor is open commits a non-empty valid value and closes
        // the editor. An invalid value instead puts the cursor back on the edited cell, so the
        // edit carries on there. Empty text does nothing, and the editor stays open.
        matrixTable.addMouseListener(new MouseAdapter() {

            public void mouseDown(MouseEvent event) {

                Text text = (Text) editor.getEditor();

                if (text != null) {

                    String value = text.getText();

                    if (value.length() > 0) {
                        if (verifier.finalValueIsValid(value)) {
                            editorCell.getRow().setText(editorCell.getColumn(), value);
                            removeEditor();
                        } else {
                            cursor.setSelection(editorCell.getRow(), editorCell.getColumn());
                            matrixTable.setSelection(new TableItem[] { cursor.getRow() });
                        }
                    }
                }
            }
        });

        // Each cursor move turns on the column menus, moves the table's row selection to the
        // cursor row and refreshes the position tooltip. The default selection, fired by Enter,
        // starts an edit with the cell's current text.
        cursor.addSelectionListener(new SelectionListener() {

            public void widgetSelected(SelectionEvent event) {

                mnuAddColumns.setEnabled(true);
                mnuRemoveColumns.setEnabled(true);

                matrixTable.setSelection(new TableItem[] { cursor.getRow() });
                setToolTip();
            }

            public void widgetDefaultSelected(SelectionEvent event) {
                startEditWithEnter();
            }
        });

        cursor.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent event) {

                // Keys whose character is ignorable, including the zero character SWT reports for
                // arrow and function keys, do not start an edit. Any other character may start one
                // with that character.
                if (!Character.isIdentifierIgnorable(event.character)) {
                    startEditWithCharacter(event.character);
                }
            }
        });

        cursor.addMouseListener(new MouseAdapter() {

            public void mouseDown(MouseEvent event) {
                // Button 3 is the right button. The cursor sits over the table cell and receives
                // the click, so it opens the table's menu itself.
                if (event.button == 3) {
                    matrixTable.getMenu().setVisible(true);
                }
            }
        });

        // Keys released while the table itself has focus bring the cursor back onto the selected
        // row through showCursor.
        matrixTable.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent event) {
                showCursor(event.keyCode, event.stateMask);
            }
        });
    }

    /**
     * For example, 2 rows and 3 columns give arrValues[3][2], with every entry set to the
     * verifier's default value.
     */
    private String[][] buildDefaultTableValues(int rowCount, int columnCount) {

        // column-major, as setMatrixTableValues reads it
        String[][] arrValues = new String[columnCount][rowCount];
        String defaultValue = verifier.getDefaultValue();

        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                arrValues[j][i] = defaultValue;
            }
        }
        return arrValues;
    }

    /**
     * Does nothing while a Ctrl or Shift combination is being pressed or released, so multi-key
     * chords do not move the cursor. For example, releasing Down on its own gives stateMask 0,
     * which passes every check and refocuses the cursor on the selected row.
     */
    private void showCursor(int keyCode, int stateMask) {

        if ((keyCode == SWT.CTRL) && ((stateMask & SWT.SHIFT) != 0)) { // Ctrl released while Shift is held
            return;
        }
        if ((keyCode == SWT.SHIFT) && ((stateMask & SWT.CTRL) != 0)) { // Shift released while Ctrl is held
            return;
        }
        if ((keyCode != SWT.CTRL) && ((stateMask & SWT.CTRL) != 0)) { // Key combined with Ctrl
            return;
        }
        if ((keyCode != SWT.SHIFT) && ((stateMask & SWT.SHIFT) != 0)) { // Key combined with Shift
            return;
        }

        TableItem[] itmSelected = matrixTable.getSelection();

        // With no row selected, the first visible row is used.
        TableItem itmCurrent = (itmSelected.length == 0) ? matrixTable.getItem(matrixTable.getTopIndex()) : itmSelected[0];

        putCursorFocusOnRow(itmCurrent);
    }

    /**
     * Always places the cursor in column 0 of the given row, scrolls it into view and gives it
     * keyboard focus.
     */
    private void putCursorFocusOnRow(TableItem itmCurrent) {
        matrixTable.showItem(itmCurrent);
        cursor.setSelection(itmCurrent, 0);
        matrixTable.setSelection(itmCurrent);
        cursor.setVisible(true);
        cursor.setFocus();
    }

    /**
     * Only one editor may be open at a time. The editor starts with the cell's text fully
     * selected, so typing replaces it and arrow keys can keep it.
     */
    private void startEditWithEnter() {

        if (editor.getEditor() != null) {
            return;
        }

        int column = cursor.getColumn();

        Text text = buildEditor();

        TableItem currentRow = cursor.getRow();
        text.setText(currentRow.getText(column));

        editorCell = new TableCellPosition(currentRow, column);
        text.setFocus();
        text.selectAll();
    }

    /**
     * The text box is a child of the cursor and becomes the ControlEditor's editor. That is the
     * state every other method checks.
     */
    private Text buildEditor() {

        Text text = new Text(cursor, SWT.NONE);

        // lock traverse
        text.addTraverseListener(traverseListener);

        //Make text box to react on during the editing

        text.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent event) {
                //handling end of editing keys
                checkEndEdit(event.keyCode, event.character, event.stateMask);

                if (isTooLong(event.character) == true) {
                    // Setting doit to false drops the typed character, so the text never grows
                    // past what the verifier allows.
                    event.doit = false;
                }
            }
        });

        editor.setEditor(text);

        return text;
    }

    /**
     * The editor opens only if the verifier accepts the typed character as a first character. The
     * character becomes the whole text, with the caret placed after it, so typing carries on from
     * there.
     */
    private void startEditWithCharacter(char ch) {

        if (editor.getEditor() != null) {
            return;
        }

        int column = cursor.getColumn();

        if (verifier.firstCharacterIsValid(ch) == true) {

            Text text = buildEditor();
            text.setText(String.valueOf(ch));
            text.setSelection(1, 1);

            editorCell = new TableCellPosition(cursor.getRow(), column);
            text.setFocus();
            text.clearSelection();
        }
    }

    /**
     * Control characters such as Backspace are never rejected. The check measures the text as it
     * would be with the typed character replacing the selection.
     */
    private boolean isTooLong(char ch) {

        // The selection gives the range that a typed character replaces. For example, with text
        // "123", selection (1,3) and '9' typed, the result checked is "1" + "9" + "" = "19".
        if (Character.isISOControl(ch) == false) {

            Text text = (Text) editor.getEditor();

            if (text != null) {
                Point selection = text.getSelection();
                String result = text.getText().substring(0, selection.x) + ch + text.getText().substring(selection.y);
                if (verifier.isTooLong(result) == true) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Enter, Tab, Shift+Tab, Down and Up each commit a valid value to the cursor cell, close the
     * editor and move one cell in that direction. At the table's edge the cursor stays put. An
     * invalid value only beeps and leaves the editor open. Esc closes the editor and keeps the old
     * cell text.
     */
    private void checkEndEdit(int keyCode, char ch, int stateMask) {

        if (ch == SWT.CR || keyCode == SWT.TAB || keyCode == SWT.ARROW_DOWN || keyCode == SWT.ARROW_UP) {

            Text text = (Text) editor.getEditor();

            if (text == null) {
                log.severe("No text box to end the editing in");
                return;
            }

            String value = text.getText();

            if (verifier.finalValueIsValid(value) == false) {
                Toolkit.getDefaultToolkit().beep();
                return;
            }

            TableItem row = cursor.getRow();

            if (row == null) {
                log.severe("No row under the cursor");
                return;
            }

            int column = cursor.getColumn();
            // The value goes into the cell under the cursor, which is the cell the editor was
            // opened on, because the cursor does not move while it is covered by the editor.
            row.setText(column, value);

            removeEditor();

            int r = matrixTable.indexOf(cursor.getRow());

            // Shift+Tab is matched only when Shift is the sole modifier held, since stateMask is
            // compared for equality.
            if (keyCode == SWT.TAB && stateMask == SWT.SHIFT) {
                if (column > 0) {
                    cursor.setSelection(r, column - 1);
                }
            } else if (keyCode == SWT.TAB) {
                if (column < matrixTable.getColumnCount() - 1) {
                    cursor.setSelection(r, column + 1);
                }
            } else if (keyCode == SWT.ARROW_DOWN) {
                if (r < matrixTable.getItemCount() - 1) {
                    cursor.setSelection(r + 1, column);
                }
            } else if (keyCode == SWT.ARROW_UP) {
                if (r > 0) {
                    cursor.setSelection(r - 1, column);
                }
            }

            // a programmatic move sends no selection event, so the table row follows here
            matrixTable.setSelection(new TableItem[] { cursor.getRow() });
            cursor.setVisible(true);
            cursor.setFocus();
        } else if (ch == SWT.ESC) {
            removeEditor();
            cursor.setVisible(true);
            cursor.setFocus();
        }
    }

    /**
     * Disposes the text box and clears both the editor reference and editorCell, so the next key
     * or Enter can open a new editor. Calling it with no editor open does nothing.
     */
    private void removeEditor() {

        Text text = (Text) editor.getEditor();

        if (text != null) {
            text.dispose();
            editor.setEditor(null);
            editorCell = null;
        }
    }

    /**
     * Lets a caller flush an edit that is still in progress before reading the values. It copies
     * the typed text into the cursor cell as it is, without calling the verifier, and closes the
     * editor. With no valid cursor cell, the editor is left open.
     */
    public void getLastEditedBeforeSaving() {

        Text text = (Text) editor.getEditor();

        if (text != null) {

            TableItem row = cursor.getRow();
            int column = cursor.getColumn();

            if ((row == null) || (column < 0)) {
                return;
            }

            String value = text.getText();
            row.setText(column, value);

            removeEditor();
        }
    }

    /**
     * Returns values indexed [column][row], the same layout setMatrixTableValues reads. For
     * example, a table of 4 rows and 2 columns yields String[2][4].
     */
    public String[][] getMatrixTableValues() {

        int rowCount = matrixTable.getItemCount();
        int columnCount = matrixTable.getColumnCount();

        String[][] savedValues = new String[columnCount][rowCount];

        for (int i = 0; i < rowCount; i++) {
            TableItem item = matrixTable.getItem(i);
            for (int j = 0; j < columnCount; j++) {
                savedValues[j][i] = item.getText(j);
            }
        }
        return savedValues;
    }

    /**
     * Adds columns and items to the table after any already present. Each column gets the default
     * cell width and its zero-based index as its header. The row count is taken from the first
     * column's array, so every column array is read up to that length.
     */
    private void setMatrixTableValues(String[][] matrixStringValues) {

        // column-based
        int columnCount = matrixStringValues.length;

        if (columnCount == 0) {
            log.warning("The input matrix has no columns");
            return;
        }

        // Row-based
        int rowCount = matrixStringValues[0].length;
        if (rowCount == 0) {
            log.warning("The input matrix has no rows");
            return;
        }

        //create columns
        for (int i = 0; i < columnCount; i++) {
            TableColumn column = new TableColumn(matrixTable, SWT.NONE);
            column.setWidth(verifier.getDefaultCellWidth());
            column.setText(String.valueOf(i));
        }
        //create rows and fill them with values
        for (int i = 0; i < rowCount; i++) {
            TableItem item = new TableItem(matrixTable, SWT.NONE);
            for (int j = 0; j < columnCount; j++) {
                item.setText(j, matrixStringValues[j][i]);
            }
        }
    }

    /**
     * Positions are zero-based while the totals are counts. For example, the cursor at column 2,
     * row 0 of a table with 5 columns and 4 rows shows "(2,0) of (5,4)".
     */
    private void setToolTip() {

        int column = cursor.getColumn();
        int row = matrixTable.indexOf(cursor.getRow());

        String current = "(" + column + "," + row + ")";
        String last = "(" + matrixTable.getColumnCount() + "," + matrixTable.getItemCount() + ")";

        matrixTable.setToolTipText(current + " of " + last);
    }

    /**
     * Clipboard values are indexed [row][column], unlike the table's [column][row] arrays. The
     * block is placed with its top-left at the selected row and the cursor column. If it goes past
     * the table's edge, the user can expand the table with default cells or have the block cut
     * down to fit. An invalid value stops the paste at that cell, and cells already written keep
     * their new values.
     */
    public void pasteFromClipboard() {

        String[][] clipboardValues;

        try {
            clipboardValues = ClipboardMatrixHelper.clipboardToStringMatrix(getDisplay());
        } catch (Exception e) {
            MessageBoxAndLog.show(getShell(), "paste", "Pasting the values in the clipboard got", e);
            return;
        }

        // A clipboard with no rows leaves the table unchanged. Its column count is taken from the
        // first row.
        int rowCountClipboard = clipboardValues.length;

        if (rowCountClipboard == 0) {
            return;
        }

        int columnCountClipboard = clipboardValues[0].length;

        //The first active row in the table
        int rowStartTable = matrixTable.getSelectionIndex();
        //The first active column in the table
        int colStartTable = cursor.getColumn();

        // With no selected row or no cursor column, the user may paste from the top-left cell or
        // cancel.
        if ((colStartTable < 0) || (rowStartTable < 0)) {
            int result = MessageBoxHandler.show(getShell(), SWT.YES | SWT.NO | SWT.ICON_QUESTION, "Paste", "No valid cell selected. Paste from cell <0,0>?");
            if (result != SWT.YES) {
                return;
            } else {
                rowStartTable = 0;
                colStartTable = 0;
            }
        }

        int rowCountTable = matrixTable.getItemCount();
        int columnCountTable = matrixTable.getColumnCount();

        int width = verifier.getDefaultCellWidth();
        String value = verifier.getDefaultValue();

        if ((colStartTable + columnCountClipboard > columnCountTable) || (rowStartTable + rowCountClipboard > rowCountTable)) {

            // One question covers both directions, and its answer applies to the columns and to
            // the rows.
            boolean expand = MessageBoxHandler.show(getShell(), SWT.YES | SWT.NO | SWT.ICON_QUESTION, "Paste", "The pasted data is too big. Expand the table?") == SWT.YES;

            if (colStartTable + columnCountClipboard > columnCountTable) {
                if (expand) {
                    for (int i = columnCountTable; i < colStartTable + columnCountClipboard; i++) {
                        TableColumn column = new TableColumn(matrixTable, SWT.NONE);
                        column.setText(String.valueOf(i));
                        column.setWidth(width);

                        //Update the new column of all rows
                        for (int j = 0; j < rowCountTable; j++) {
                            matrixTable.getItem(j).setText(i, value);
                        }
                    }
                } else {
                    // For example, with 3 table columns, a start at column 1 and 3 clipboard
                    // columns, 1 + 3 > 3, so only 3 - 1 = 2 clipboard columns are pasted.
                    columnCountClipboard = columnCountTable - colStartTable;
                }
            }

            if (rowStartTable + rowCountClipboard > rowCountTable) {
                if (expand) {
                    for (int i = rowCountTable; i < rowStartTable + rowCountClipboard; i++) {
                        TableItem row = new TableItem(matrixTable, SWT.NONE);
                        // New rows get default values only for the columns the table had before
                        // this paste.
                        for (int j = 0; j < columnCountTable; j++) {
                            row.setText(j, value);
                        }
                    }
                } else {
                    // For example, with 3 table rows, a start at row 2 and 2 clipboard rows, only
                    // 3 - 2 = 1 clipboard row is pasted.
                    rowCountClipboard = rowCountTable - rowStartTable;
                }
            }
        }

        for (int r = 0; r < rowCountClipboard; r++) {

            TableItem row = matrixTable.getItem(r + rowStartTable);

            for (int c = 0; c < columnCountClipboard; c++) {

                String currentValue = clipboardValues[r][c];

                // Each value is checked on its own just before it is written, so the table stays
                // filled up to the first rejected value.
                if (verifier.finalValueIsValid(currentValue) == false) {
                    MessageBoxAndLog.show(getShell(), MessageType.ERROR, "Paste", "The value \"" + currentValue + "\" cannot be pasted in a matrix of type " + matrixType);
                    return;
                }

                row.setText(c + colStartTable, currentValue);
            }
        }
    }

    /**
     * Hands the table, row header and verifier to a writer that works on row headers.
     */
    public RowHeaderWriter buildRowHeaderWriter() {
        return new RowHeaderWriter(matrixTable, rowHeader, verifier);
    }

    public ColumnHeaderWriter buildColumnHeaderWriter() {
        // Column headers are written through the same table and verifier.
        return new ColumnHeaderWriter(matrixTable, verifier, 0);
    }

    public MatrixType getMatrixType() {
        return matrixType;
    }

    public IMatrixFormat getMatrixFormat() {
        return matrixFormat;
    }

    /**
     * Cancels Tab and Shift+Tab traversal in the editor text box, so focus does not leave it.
     * Those keys then reach the box's key listener, which moves between cells.
     */
    private static class MatrixTraverseListener implements TraverseListener {

        public void keyTraversed(TraverseEvent event) {

            switch (event.detail) {
            case SWT.TRAVERSE_TAB_PREVIOUS:
            case SWT.TRAVERSE_TAB_NEXT:
                event.doit = false;
            default:
                break;
            }
        }
    }

    /**
     * Gives the row header its text. Rows beyond the given array, or all rows before
     * setHeaderValues is called, show their zero-based index.
     */
    public static class RowHeaderTextListener implements TableRowHeader.IRowHeaderTextListener {

        private String[] arrHeaderValue = null;

        public RowHeaderTextListener() {
        }

        @edu.umd.cs.findbugs.annotations.SuppressWarnings("EI2")
        public void setHeaderValues(String[] arrHeaderValue) {
            // Keeps the array passed in, so later changes to it show in the headers.
            this.arrHeaderValue = arrHeaderValue;
        }

        public String textForRow(int rowNumber) {

            if ((arrHeaderValue != null) && (arrHeaderValue.length > rowNumber)) {
                return arrHeaderValue[rowNumber];
            }
            return String.valueOf(rowNumber);
        }
    }
}
