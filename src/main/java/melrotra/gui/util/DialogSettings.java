package melrotra.gui.util;

import melrotra.gui.help.HelpHelper;
import melrotra.gui.settings.gui.GraphicalSettings;
import melrotra.gui.windows.WinPosRepository;

/**
 * Contains some common GUI settings, which are used in many dialogs
 */
public class DialogSettings {
	/**
	 * Bundles the shared services that most dialogs need, so a dialog needs only one constructor
	 * argument for them.
	 */
	private GraphicalSettings settings;
	private IImagePool imagePool;
	private WinPosRepository winPosRepository;
	private HelpHelper helpHelper;
	
	/**
	 * Only stores the references; the getters return them exactly as given.
	 */
	public DialogSettings(IImagePool imagePool, GraphicalSettings settings, WinPosRepository winPosRepository , HelpHelper helpHelper) {
		this.imagePool = imagePool;
		this.settings = settings;
		this.winPosRepository = winPosRepository;
		this.helpHelper = helpHelper;
	}


	/**
	 * Global settings for GUI
	 */
	public GraphicalSettings getSettings(){
		return settings;		
	}
	
	/**
	 * Contains some images, which should be used in the dialog
	 */
	public IImagePool getImagePool(){
		return imagePool;	
	}
	
	/**
	 * Manages the settings of the dialog windows, e.g. window size, window position.
	 */
	public WinPosRepository getWinPosRepository(){
		return winPosRepository;
	}
	
	/**
	 * DateTimePickerDialog uses this to attach F1 help to its window.
	 */
	public HelpHelper getHelpHelper() {
		return helpHelper;
	}
}
