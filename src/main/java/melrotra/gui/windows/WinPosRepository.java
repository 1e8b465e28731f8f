package melrotra.gui.windows;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import melrotra.file.FileLoader;
import melrotra.file.FileSaver;
import melrotra.gui.file.xml.settings.WinPosXML;
import melrotra.util.XMLException;

/**
 * Keeps the positions of the windows by id, so that a window opens where it was closed
 */
public class WinPosRepository {
	private Map<String, WindowPosition> mapPositionById = new LinkedHashMap<String, WindowPosition>();

	/** Reads the positions saved in the file, if it exists */
	public void load(File file) throws IOException, XMLException {
		if (file.exists()) {
			for (WindowPosition position : WinPosXML.fromXML(FileLoader.loadFile(file))) {
				setPosition(position);
			}
		}
	}

	/** Writes all the positions to the file */
	public void save(File file) throws IOException, XMLException {
		file.getParentFile().mkdirs();
		FileSaver.saveFile(file.getPath(), WinPosXML.toXML(new ArrayList<WindowPosition>(mapPositionById.values())));
	}

	/** The position stored under the id, null if none */
	public WindowPosition getPosition(String id) {
		return mapPositionById.get(id);
	}

	public void setPosition(WindowPosition position) {
		mapPositionById.put(position.getId(), position);
	}

	public List<WindowPosition> getPositions() {
		return new ArrayList<WindowPosition>(mapPositionById.values());
	}
}
