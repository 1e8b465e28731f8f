package melrotra.gui.viewer.matrix;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import melrotra.gui.editor.matrix.verifier.MatrixVerifierFactory;
import melrotra.gui.util.ICleanable;
import melrotra.gui.viewer.CacheException;
import melrotra.item.NameAndPackage;
import melrotra.item.errors.ArgumentException;
import melrotra.item.events.matrix.IMatrixListener;
import melrotra.item.events.matrix.MatrixEvent;
import melrotra.item.matrix.MatrixData;
import melrotra.item.matrix.format.IMatrixFormat;
import melrotra.item.matrix.memory.IMatrixMemory;
import melrotra.item.matrix.memory.MatrixMemoryFlyweight;
import melrotra.item.matrix.safe.SafeException;
import melrotra.item.type.Alignment;
import melrotra.item.type.MatrixType;

/**
 * Keeps the last MatrixData received and turns each change into either a full refresh or per-cell
 * events for the listener. arrInitialized[y] is true once the view has fetched row y.
 */
public class MatrixViewerCache implements ICleanable {
	private static Logger log=Logger.getLogger("MatrixViewerCache");

	private IMatrixForViewer matrix;
	private MatrixData matCached=null;
	private ICacheListener listener;
	private boolean[] arrInitialized;
	private IMatrixFormat format;

	public MatrixViewerCache(IMatrixForViewer matrix,IMatrixFormat format) throws CacheException{
		super();

		try {
			this.matrix=matrix;
			this.format=format;
			
			// The listener is registered before the first buildData. A change arriving in between
			// is still applied, because setMatrix is synchronized.
			this.matrix.setListener(new IMatrixListener(){
				public void matrixHasChanged(MatrixEvent event){
					setMatrix(event.getData());
				}});

			//update the view with the server matrix
			setMatrix(this.matrix.buildData());
		} catch (RemoteException e) {
			throw new CacheException("Building the cache for the matrix "+matrix.getNamePackage()+" got",e);
		} catch (SafeException e) {
			throw new CacheException("Building the cache for the matrix "+matrix.getNamePackage()+" got",e);
		}
	}	
	
	public synchronized void setCacheListener(ICacheListener listener){
		this.listener=listener;
	}
	
	/**
	 * Update the cache and inform the listeners
	 * 
	 * @param matCached the matrix with the new values
	 */
	private void updateView(MatrixData matCached)
	{
		IMatrixMemory memory=MatrixMemoryFlyweight.getAdapter(matCached.getMatrixType());

		int sizeX=matCached.getSizeX();
		int sizeY=matCached.getSizeY();
		
		Object[] values=matCached.getValuesAsObjArr();
		if (values!=null){
			// Per-cell updates apply only when both dimensions are unchanged; any resize resets
			// the view.
			if (this.matCached!=null && sizeX==this.matCached.getSizeX() && sizeY==this.matCached.getSizeY()){
				//update the matrix content
				
				//test 10 random values
				//if more than 2 have changed, refresh the whole view
				Object[] oldValues=this.matCached.getValuesAsObjArr();
				int dissimilar=0;
				Random random=new Random();
				if (sizeX>0 && sizeY>0){
					// Ten cells are sampled with replacement. Three or more differences mean a
					// full refresh. Sampling only picks the method: the per-cell path compares
					// every cell, so changes the sample misses still produce events.
					for (int iTest=0;iTest<10;iTest++)
					{
						int x=random.nextInt(sizeX);
						int y=random.nextInt(sizeY);
						if (!memory.equals(values, x, y, oldValues, x, y)) dissimilar++;
					}
				}
				if (dissimilar>2){
					//does like the matrix is totally different
					this.matCached=matCached;
					
					// The view will fetch every row again, so no row counts as fetched.
					arrInitialized=new boolean[sizeY];
					
					//inform the listener
					if (listener!=null) listener.changedAll(sizeX,sizeY);
				}
				else {
					//the dissimilarity stays lower than three
					//the less expensive method can be used
					List cacheEvents=new ArrayList();
					for (int x=0;x<sizeX;x++){
						for (int y=0;y<sizeY;y++){
							// Rows not yet fetched are skipped; they are read from the new data
							// when first shown. The full comparison costs sizeX*sizeY checks, for
							// example 100 x 1000 = 100000.
							if (arrInitialized[y]){
								if (!memory.equals(oldValues,x,y,values,x,y)){
									String itemTxt=memory.getItemAsString(x,y,values,format);
									cacheEvents.add(new CacheEvent(x,y,itemTxt));
								}
							}
						}
					}
					// An empty array is still sent when nothing in the fetched rows changed.
					CacheEvent[] events=(CacheEvent[])cacheEvents.toArray(new CacheEvent[cacheEvents.size()]);

					// Replaced only after the comparison, which needed the old values.
					this.matCached=matCached;
					
					//inform the listener
					if (listener!=null) listener.changedValues(events);
				}
			}
			else {
				//the matrix are totally differents
				
				this.matCached=matCached;
				
				arrInitialized=new boolean[sizeY];
				
				//inform the listener
				if (listener!=null) listener.changedAll(sizeX,sizeY);
			}
		}
		else {
			// With no values, the previous data stays cached and the listener is not told.
			log.severe("The matrix "+matCached.getNamePackage()+" is null");
		}
	}
	
	/**
	 * Synchronized, so updates from the matrix listener never interleave with getRow or the
	 * sampling methods.
	 */
	private synchronized void setMatrix(MatrixData matrix){
		log.info("The matrix "+matrix.getNamePackage()+" has changed. update related view");

		updateView(matrix);
	}
	
	public synchronized Object[] getRow(int row){
		// Only the upper bound is checked; callers pass table indices.
		if (row>=matCached.getSizeY()) throw new IllegalArgumentException("The row "+row+" does not exists (maximum row "+matCached.getSizeY()+")");
		
		int columnCount=matCached.getSizeX();
		Object[] output=new Object[columnCount];
		
		IMatrixMemory memory=MatrixMemoryFlyweight.getAdapter(matCached.getMatrixType());
		Object[] values=matCached.getValuesAsObjArr();
		for (int x=0;x<columnCount;x++){
			output[x]=memory.convertValueToObject(values,x,row);
		}
		
		//set the row as read
		arrInitialized[row]=true;
		
		return output;
	}

	/**
	 * Calculate the size in char necessary to display every value of the
	 * matrix.
	 * The method use a test-sample. It cannot test every value of the matrix.
	 * 
	 * @return the size in char used to displaying the matrix content.
	 */
	public synchronized int calcSampleCellSize() {
		// Samples five random cells, so a longer value can be missed. Returns 0 for an empty
		// matrix.
		int cellSize=0;

		int sizeX=matCached.getSizeX();
		int sizeY=matCached.getSizeY();
		if (sizeX>0 && sizeY>0){
			Random random=new Random();

			//test sampling
			IMatrixMemory memory=MatrixMemoryFlyweight.getAdapter(matCached.getMatrixType());
			Object[] values=matCached.getValuesAsObjArr();
			for (int iTest=0;iTest<5;iTest++){
				String itemAsString=memory.getItemAsString(random.nextInt(sizeX),random.nextInt(sizeY),values,format);
				int itemSize=itemAsString.length();
				if (itemSize>cellSize) cellSize=itemSize; 
			}
		}
		
		return cellSize;
	}
	
	/**
	 * Get the alignement the column of the matrix must use.
	 * 
	 * @return the alignment the matrix column must use.
	 */
	public synchronized Alignment getAlignment() throws ArgumentException{
		return MatrixVerifierFactory.getMatrixVerifier(matCached.getMatrixType(),format).getDefaultAlignment();
	}
	
	/**
	 * A remote failure is only logged, so cleanup never throws.
	 */
	public synchronized void cleanup(){
		try {
			matrix.removeListener();
		} catch (RemoteException e) {
			log.log(Level.SEVERE,"Removing them listener from the matrix "+matrix.getNamePackage()+" got",e);
		}
	}

	public synchronized NameAndPackage getMatrixNamePackage() throws CacheException{
		return matrix.getNamePackage();
	}

	public synchronized String getMatrixNamePackageAsText(){
		return matrix.getNamePackage().toString();
	}

	/**
	 * @return the matrix column count.
	 */
	public synchronized int getColumnCount() throws CacheException{
		try {
			// Read from the matrix itself, not from the cached data, so it can briefly differ from
			// the cached size during an update.
			return matrix.getSizeX();
		} catch (RemoteException e) {
			throw new CacheException("Getting the column count of "+matrix.getNamePackage()+" in the matrix view cache got ",e);
		} catch (SafeException e) {
			throw new CacheException("Getting the column count of "+matrix.getNamePackage()+" in the matrix view cache got ",e);
		}
	}

	public synchronized int getRowCount() throws CacheException{
		try {
			return matrix.getSizeY();
		} catch (RemoteException e) {
			throw new CacheException("Getting the row count of "+matrix.getNamePackage()+" in the matrix view cache got ",e);
		} catch (SafeException e) {
			throw new CacheException("Getting the row count of "+matrix.getNamePackage()+" in the matrix view cache got ",e);
		}
	}

	public synchronized MatrixType getType() throws CacheException{
		try {
			return matrix.getMatrixType();
		} catch (RemoteException e) {
			throw new CacheException("Getting the type of "+matrix.getNamePackage()+" in the matrix view cache got ",e);
		}
	}
}
