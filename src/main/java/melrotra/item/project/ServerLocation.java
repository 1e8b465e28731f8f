package melrotra.item.project;

import java.io.Serializable;

/**
 * Address of a Melrotra Server and the name it is bound under in the RMI registry there
 */
public class ServerLocation implements Serializable {
	private static final long serialVersionUID = 1L;
	private String address;
	private String serverName;

	public ServerLocation(String address, String serverName) {
		this.address = address;
		this.serverName = serverName;
	}

	public String getAddress() {
		return address;
	}

	public String getServerName() {
		return serverName;
	}
}
