package melrotra.gui.util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import melrotra.util.XMLException;

import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Loads images from the "images" directory of the application and caches them.
 * Searches for following extensions: png, jpeg, gif
 * 
 * If an image file is not found, an SWTException is raised.
 */
public class ImagePoolFromFile implements IImagePool {

	/**
	 * Images are cached by name without suffix. This class never disposes them.
	 */
	private Map<String,Image> mapImageByName;
	
	/**
	 * Allows to assign an application ID to a image
	 */
	public static class ImageById {
		/**
		 * Pairs an application ID with an image file name.
		 */
		private String id, file;

		/**
		 * @param id ID to use in the application
		 * @param file File name of the file 
		 */
		public ImageById( String id , String file ) {
			this.id = id;
			this.file = file;
		}
		
		public String getId(){ return id;}
		public String getFile() { return file; }
		
	}
	
	private Display display;
	

	/** Suffices in the order of preference */
	private static final String[] arrSuffix = new String[]{"png" , "jpeg" , "gif"};

	private String appDir;
	
	/**
	 * @param appDir Application directory containing the "images" directory
	 * @param display Display used to create the images
	 */
	public ImagePoolFromFile( final String appDir , final Display display ) throws IOException, XMLException {
		mapImageByName = new HashMap<String , Image>();
		this.appDir = appDir;
		this.display = display;
	}

	private Image loadImage(final String fileName) {
		// The path is built as appDir + "/images/" + name + "." + suffix.
		final String imgDir = appDir + "/images/";
		final String resFile = imgDir + fileName;
		return new Image( display , resFile );
	}

	/**
	 * Loads the given image name with a suffix.
	 * @throws SWTException if the image cannot be loaded
	 * @param name Image name without any suffix 
	 */
	private Image mapImage(final String name) {
		// Tries png, then jpeg, then gif, and caches the first that loads. Any SWTException counts
		// as not found, not only a missing file.
		for ( final String suffix: arrSuffix ) {
			try {
				final Image result = loadImage( name + "." + suffix);
				mapImageByName.put( name , result);
				return result;
			} catch (SWTException e) {
				/* Not found, try next */
			}
		}
		// Reached only when none of the three suffixes could be loaded.
		throw new SWTException( "Unable to load image " + name );
	}
		
	@Override
	public Image getImage(final String name) {
		// A cache hit returns the same instance. Failed names are not cached, so each later call
		// retries all three suffixes.
		final Image resultImg = mapImageByName.get(name);
		if ( resultImg != null) return resultImg;
		return mapImage( name );
	}

}
