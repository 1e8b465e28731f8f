package melrotra.gui;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import melrotra.file.FileLoader;
import melrotra.file.FileSaver;
import melrotra.gui.file.xml.settings.AddressesXML;
import melrotra.util.XMLException;

/**
 * The addresses of the servers connected to recently, the latest first
 */
public class AddressesRepository {
	private List<String> addresses = new ArrayList<String>();

	/** Reads the addresses saved in the file, if it exists */
	public void load(File file) throws IOException, XMLException {
		if (file.exists()) {
			addresses = AddressesXML.fromXML(FileLoader.loadFile(file));
		}
	}

	/** Writes the addresses to the file */
	public void save(File file) throws IOException, XMLException {
		file.getParentFile().mkdirs();
		FileSaver.saveFile(file.getPath(), AddressesXML.toXML(addresses));
	}

	public List<String> getRecentAddresses() {
		return addresses;
	}

	/** Puts the address first in the list */
	public void addAddress(String address) {
		addresses.remove(address);
		addresses.add(0, address);
	}
}
