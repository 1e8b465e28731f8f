/*
 * Shows a matrix in an SWT virtual table beside a row-number header, filling cells lazily from a
 * MatrixViewerCache that holds the latest snapshot. The constructor builds the panel, toolbar,
 * table and popup menu, then creates the cache, registers itself as the cache's listener and sizes
 * the table through changedAllAction. Rows are rendered on demand in the SetData handler, which
 * asks the cache for a row and formats each value with the matrix type and format. Cache callbacks
 * re-post their work to the display with asyncExec after checking for disposal. Disposing the
 * table detaches the cache from the matrix and from this viewer.
 */
package melrotra.gui.viewer.matrix;

import java.util.logging.Level;
import java.util.logging.Logger;

import melrotra.gui.GUIException;
import melrotra.gui.MainGUI;
import melrotra.gui.export.menu.IExport;
import melrotra.gui.help.HelpHelper;
import melrotra.gui.print.PrintTable;
import melrotra.gui.util.ClipboardMatrixHelper;
import melrotra.gui.util.IImagePool;
import melrotra.gui.util.MessageBoxAndLog;
import melrotra.gui.util.SWTUtils;
import melrotra.gui.util.TableRowHeader;
import melrotra.gui.util.TableSelection;
import melrotra.gui.util.ToolBarWithMenu;
import melrotra.gui.util.ToolItemMenuAdapter;
import melrotra.gui.util.dynamicmenu.DynamicMenuException;
import melrotra.gui.util.dynamicmenu.DynamicMenuHelper;
import melrotra.gui.util.dynamicmenu.IDynamicMenu;
import melrotra.gui.util.dynamicmenu.IDynamicMenuListener;
import melrotra.gui.util.virtualtable.IVirtualTable;
import melrotra.gui.util.virtualtable.VirtualTableColumnsResizer;
import melrotra.gui.util.virtualtable.VirtualTableException;
import melrotra.gui.viewer.BoldCellWhenSelected;
import melrotra.gui.viewer.CacheException;
import melrotra.item.NameAndPackage;
import melrotra.item.errors.ArgumentException;
import melrotra.item.events.message.MessageType;
import melrotra.item.matrix.format.IMatrixFormat;
import melrotra.item.matrix.format.ImmutableMatrixFormat;
import melrotra.item.matrix.string.ObjectStringAdapter;
import melrotra.item.type.Alignment;
import melrotra.item.type.MatrixType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class MatrixViewer implements ICacheListener {
	private static Logger log=Logger.getLogger("matrixViewer");
	
	private MatrixViewerCache cache;
	
	private Composite panel;
	private Table table;
	private TableRowHeader header;
	private Label lblInfo;
	private BoldCellWhenSelected boldCell;
	
	/**
	 * Shared by the SetData handler and fitColumns so both render values the same way; set once in
	 * the constructor.
	 */
	private IMatrixFormat format;
	private MatrixType type;
	
	private MainGUI mainGUI;
	private HelpHelper.HelpHelperForWindow helper;
	
	public MatrixViewer(Composite parent,IMatrixForViewer matrix,MainGUI mainGUI) throws GUIException{
		super();
		try {
			this.mainGUI=mainGUI;
			// mainGUI must already be set, since building the GUI reads the image pool and dialog
			// settings from it.
			buildGUI(parent);
			
			this.format =new ImmutableMatrixFormat(mainGUI.getGUISettings().getMatrixFormat());
			cache=new MatrixViewerCache(matrix,this.format);
			// The cache's constructor loads the first snapshot while it has no listener, so the
			// viewer sizes the table itself right after this.
			this.cache.setCacheListener(this);
			// Read before the first changedAllAction, because setting the item count lets SetData
			// fire, and SetData formats values with this type.
			this.type=this.cache.getType();

			//initialize the table
			changedAllAction(this.cache.getColumnCount(),this.cache.getRowCount());
					
			//remember if the window is closed
			table.addDisposeListener(new DisposeListener(){
				/* (non-Javadoc)
				 * @see org.eclipse.swt.events.DisposeListener#widgetDisposed(org.eclipse.swt.events.DisposeEvent)
				 */
				public void widgetDisposed(DisposeEvent e) {
					// Removes the cache's listener from the matrix; clearing the cache listener
					// next means a change arriving later reaches no disposed widgets.
					cache.cleanup();
					cache.setCacheListener(null);
				}});
		} catch (CacheException e) {
			throw new GUIException("Building the matrix view for the matrix "+matrix.getNamePackage()+" got",e);
		}
	}
	
	private void buildPopupMenu() {
		final Shell shell = panel.getShell();

		Menu popUpMenuTable = new Menu(shell, SWT.POP_UP);
		
		SWTUtils.addPushMenu(popUpMenuTable, "Copy", mainGUI.getImagePool().getImage("copy"), true, new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				copyToClipboard();
			}
		});
		
		table.setMenu (popUpMenuTable);
	}
	
	private void buildToolbar(){
		IImagePool imagePool=mainGUI.getImagePool();
		ToolBar toolBar = new ToolBarWithMenu(panel, SWT.FLAT | SWT.RIGHT).getToolBar();
		toolBar.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));

		//add fit columns icon
		SWTUtils.addToolItem(toolBar,  SWT.PUSH, "Fit Columns", imagePool.getImage("resize"), new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				fitColumns();
			}
		});
		
		// The drop-down arrow opens this menu through ToolItemMenuAdapter; its entries come from
		// buildExportMenu.
		final ToolItem item = SWTUtils.addToolItem(toolBar,  SWT.DROP_DOWN, "Export", imagePool.getImage("export"), null);
		final Menu menu = new Menu(panel.getShell(), SWT.POP_UP);
	    item.addSelectionListener(new ToolItemMenuAdapter(item,menu,toolBar));
	    buildExportMenu(menu);
				
		//add print icon
		SWTUtils.addToolItem(toolBar,  SWT.PUSH, "Print", imagePool.getImage("print"), new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				print();
			}
		});
		
		//add help icon
		SWTUtils.addToolItem(toolBar,  SWT.PUSH, "Help", imagePool.getImage("help"), new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// helper is assigned in buildGUI before buildToolbar runs, so it is set by the
				// time this can be clicked.
				helper.openHelpSWT();
			}
		});

	}
	
	/**
	 * build the submenu containing the exports the matrix can handle.
	 * 
	 * @param menu the menu the submenu must use.
	 */
	public void buildExportMenu(Menu menu) {
		try {
			// Each item built for IExport reports back through menuSelected, where it is cast to
			// IExport and given a ViewedMatrixForExport over the cache. Failures go to the message
			// view instead of being thrown, so the toolbar is still built.
			DynamicMenuHelper.addMenuItems(menu, "melrotra.gui.export.menu", IExport.class, new IDynamicMenuListener() {
				public void menuSelected(IDynamicMenu menu) {
					try {
						((IExport)menu).startExport(panel.getShell(),new ViewedMatrixForExport(cache), cache.getMatrixNamePackage(), mainGUI.getGUISettings().getMatrixFormat(), mainGUI.getDialogSettings());
					} catch (CacheException e) {
						mainGUI.getMessageView().addMessage("MatrixViewer", "Exporting the matrix content got",e);
					}
				}
				
			},mainGUI.getImagePool());
		} catch (DynamicMenuException e) {
			mainGUI.getMessageView().addMessage("MatrixViewer", "Adding the export submenus got",e);
		}
	}

	/**
	 * Returns the displayed text of the selected rows, in selection order, across every column, or
	 * null when nothing is selected. For example, rows 2 and 5 selected in a 3-column table give a
	 * 2×3 array.
	 */
	public static String[][] copySelectionToMatrix(Table table) {
		int[] rows=table.getSelectionIndices();
		int rowCount=rows.length;

		if (rowCount>0){
			int colCount=table.getColumnCount();
			String[][] values=new String[rowCount][colCount];
			
			for (int i = 0; i < rowCount; i++) {
				TableItem item=table.getItem(rows[i]);            
				
				for (int j = 0; j < colCount; j++) {
					values[i][j]=item.getText(j);	
				}
			}
			return values;
		}
		else {
			return null;
		}
		
	}
	
	//building the GUI
	private void buildGUI(Composite parent){
		panel=new Composite(parent,SWT.NONE);
		helper=mainGUI.getDialogSettings().getHelpHelper().from(panel, this).addF1HelpToSWTWindow();
		
		panel.setLayout(new GridLayout());

		// GridLayout defaults to one column, so the toolbar, table and info label stack in
		// creation order.
		this.buildToolbar();
		this.buildTable();
		
		//the information label
		lblInfo=new Label(panel,SWT.BORDER);
		lblInfo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		table.addMouseListener(new MouseAdapter(){
			@Override
			public void mouseDown(MouseEvent e) {
				Point pos=TableSelection.columnAndRowFromPointForFullSelectionTable(table,e.x,e.y);
				if (pos!=null){
					boldCell.selected(pos);
					// pos.x is the column and pos.y the row. For example, clicking column 2, row 5
					// of a 4×10 table shows "(2,5) in (4,10)".
					lblInfo.setText("("+pos.x+","+pos.y+") in ("+table.getColumnCount()+","+table.getItemCount()+")");
				}
			}
		});
		
		// Called by the virtual table the first time a row must be shown. cache.getRow also marks
		// that row as read, and the cache sends per-cell updates only for rows that have been
		// read.
		table.addListener(SWT.SetData, new Listener() {
		      public void handleEvent(Event event) {
		        TableItem item = (TableItem) event.item;
		        int index = table.indexOf(item);
		        if (index < 0) return;
		        Object[] row = cache.getRow(index);
		        TableItem rowItem = table.getItem(index);
		        for(int i=0;i<row.length;i++){
		        	rowItem.setText(i, ObjectStringAdapter.format(row[i],type,format));
		        }
		      }
		    }); 

		this.buildPopupMenu();

		//activate the table
		table.setFocus();
	}

	
	/**
	 * create the table and meta-table
	 *
	 */
	private void buildTable()
	{
		//the sash form 2 from the array
		SashForm sashForm = new SashForm (panel, SWT.HORIZONTAL);
	    sashForm.setLayoutData(new GridData(GridData.FILL_BOTH));

	    //Creates the meta-table header
	    header = new TableRowHeader(sashForm,new TableRowHeader.IRowHeaderTextListener(){

			// Zero-based row index, matching the zero-based column titles set in addColumns.
			public String textForRow(int row) {
				return String.valueOf(row);
			}});
	    header.addRowHeaderSelectionListener(new TableRowHeader.IRowHeaderSelectionListener(){

			// Clicking a header cell replaces any multi-selection with that single row.
			public void widgetSelected(SelectionEvent e, int row) {
				table.deselectAll();
				table.select(row);
			}});

		// SWT.VIRTUAL leaves items empty until SetData fills them; SWT.MULTI lets Copy take
		// several rows.
		table=new Table (sashForm,SWT.FULL_SELECTION | SWT.BORDER | SWT.MULTI | SWT.VIRTUAL);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		
	    header.init(table);
	    
	    // The header gets 15 parts of the sash width and the table 85.
	    sashForm.setWeights(new int[] {15,85});
	    
	    boldCell=new BoldCellWhenSelected(this.table);
	}

	/**
	 * Re-posts to the display thread with asyncExec. The table is checked again inside run because
	 * it can be disposed between posting and running.
	 */
	public void changedValues(CacheEvent[] events){
		if (table.isDisposed()) return;
		
		final CacheEvent[] arrEvent=events;
		panel.getDisplay().asyncExec(new Runnable(){
			public void run() {
				if (!table.isDisposed()) {
					changedValuesAction(arrEvent);
				}
			}});
	}

	/**
	 * Each event carries x as the column and y as the row. The cache only builds events when the
	 * matrix size is unchanged, and only for rows already read. A null value is reported as an
	 * error rather than clearing the cell.
	 */
	private void changedValuesAction(CacheEvent[] events){
		panel.setCursor(panel.getDisplay().getSystemCursor(SWT.CURSOR_WAIT));
		
		//update the values
		for(int i=0;i<events.length;i++){
			CacheEvent event=events[i];
			String value=event.getValue();
			if (value!=null){
				int x=event.getX();
				int y=event.getY();
				
				TableItem item=table.getItem(y);
				if (item!=null) item.setText(x,value);
			}
			else {
				mainGUI.getMessageView().addMessage(MessageType.ERROR, "Matrix Viewer", "The value is null");
			}
		}
		panel.setCursor(null);
	}

	public void changedAll(int newSizeX, int newSizeY){
		if (table.isDisposed()) return;
		
		final int sizeX=newSizeX;
		final int sizeY=newSizeY;
		panel.getDisplay().asyncExec(new Runnable(){
			public void run() {
				if (!table.isDisposed()) {
					changedAllAction(sizeX,sizeY);
				}
			}});
	}

	/**
	 * Columns are added first so the new column count exists before the rows are reset. clearAll
	 * makes every visible row be requested again through SetData.
	 */
	private void changedAllAction(int sizeX, int sizeY){
		Table table=this.table;
		panel.setCursor(panel.getDisplay().getSystemCursor(SWT.CURSOR_WAIT));

		int oldColumnCount=table.getColumnCount();
		//add the new columns
		if (oldColumnCount<sizeX){
			//create the missing new columns
			addColumns(sizeX,oldColumnCount);
		}
		
		//reset the content
		table.clearAll();
		table.redraw();
		
		// When shrinking, the items are removed before the extra columns are disposed, from the
		// last column down. For example, going from 5 columns to 3 disposes columns 4 and then 3.
		// Equal counts leave the columns and their widths untouched.
		if (oldColumnCount>sizeX){
			//empty the table before removing the extra columns
			table.setItemCount(0);
			for (int i=oldColumnCount-1;i>=sizeX;i--){
				this.table.getColumn(i).dispose();
			}
		}
		
		//set the correct row number
		table.setItemCount(sizeY);
		
		panel.setCursor(null);
	}
	
	//add the columns
	private void addColumns(int columnCount,int oldColumnCount)
	{
		// LEFT is used when the cache cannot give an alignment (the error is logged) and for any
		// value other than RIGHT or CENTER.
		int alignementMode=SWT.LEFT;
		try {
			Alignment alignement=cache.getAlignment();
			switch (alignement){
			case RIGHT : alignementMode=SWT.RIGHT; break;
			case CENTER : alignementMode=SWT.CENTER; break;
			default : alignementMode=SWT.LEFT; break;
			}
		}
		catch(ArgumentException exc){
			log.log(Level.SEVERE,"Getting the matrix "+cache.getMatrixNamePackageAsText()+" column alignment got",exc);
		}
		
		//create the new columns
		for (int i=oldColumnCount;i<columnCount;i++){
			// Only the added columns get this alignment; existing columns keep theirs.
			TableColumn newColumn=new TableColumn(table,alignementMode);
			newColumn.setText(String.valueOf(i));
		}

		//set the column widths
		this.setColumnsWidth();
	    
		//refresh the header
	    header.refreshColumns();
	    
	    //refresh the table
	    table.redraw();
	    table.update();
	}
	
	private void setColumnsWidth()
	{
		// Width is the longest of five randomly sampled cell strings plus two, times one
		// character's width. For example, 6 characters at 7 px gives (6+2)×7 = 56 px. An empty
		// matrix samples nothing, so columns are two characters wide.
		int sampleCellSize=cache.calcSampleCellSize()+2;

		int oneCharWidth=SWTUtils.getFontSizeInPixel(table).x;
		int colWidth=sampleCellSize*oneCharWidth;

		TableColumn[] columns=table.getColumns();
		for(int i=0;i<columns.length;i++){
			columns[i].setWidth(colWidth);
		}
	}

	/**
	 * @return the panel containing the viewer.
	 */
	public Composite getPanel() {
		return panel;
	}
	
	private void copyToClipboard(){
		String[][] values=copySelectionToMatrix(table);
		// With no selection, the clipboard is left unchanged.
		if (values!=null) ClipboardMatrixHelper.stringMatrixToClipboard(panel.getDisplay(),values);
	}
	
	private void print() {
		try {
			NameAndPackage name=cache.getMatrixNamePackage();
			PrintTable.print(table.getShell(), this.table,name.toString());
		} catch (CacheException e) {
			MessageBoxAndLog.show(panel.getShell(),"Matrix Viewer", "Printing the matrix got",e);
		}
	}
	
	private void fitColumns(){
		try {
			// Adapts the cache as an IVirtualTable. Counts are read from the matrix through the
			// cache, and rows come from the cached snapshot, formatted as in SetData. Cache errors
			// are wrapped so the message box below reports them.
			int[] newWidths=VirtualTableColumnsResizer.estimateColumnsWidth(10, SWTUtils.getFontSizeInPixel(table).x,new IVirtualTable(){
				public int getColumnCount() throws VirtualTableException {
					try {
						return cache.getColumnCount();
					} catch (CacheException e) {
						throw new VirtualTableException("Getting the column count from the matrix cache got",e);
					}
				}

				public String[] getRow(int index) throws VirtualTableException {
					Object[] row = cache.getRow(index);
					String[] sRow=new String[row.length];
					for(int i=0;i<row.length;i++){
						sRow[i]=ObjectStringAdapter.format(row[i],type,format);
					}
					return sRow;
				}

				public int getRowCount() throws VirtualTableException {
					try {
						return cache.getRowCount();
					} catch (CacheException e) {
						throw new VirtualTableException("Getting the row count from the matrix cache got",e);
					}
				}});
			//set the new widths
			for(int i=0;i<newWidths.length;i++) table.getColumn(i).setWidth(newWidths[i]); 
		} catch (VirtualTableException e) {
			MessageBoxAndLog.show(panel.getShell(), "Matrix Viewer", "Fitting the column of the matrix got", e);
		}
	}
}
