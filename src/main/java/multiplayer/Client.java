package multiplayer;

import java.io.IOException;
import java.net.Socket;

/**
 * The side that joins a game hosted by a Server at its address and port.
 */
public class Client extends AbstractHost {
	
	public Client(String ip, int port) {
		super(ip, port);
	}
	
	@Override
	protected Socket connect() throws IOException {
		// Blocks until the server accepts or the connection fails.
		return new Socket(ip, port);
	}
	
	@Override
	public boolean getIdentity() {
		return false;
	}
}
