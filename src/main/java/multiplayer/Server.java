package multiplayer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * The side that hosts the game: it listens on its address and port and takes one opponent.
 */
public class Server extends AbstractHost {
	
	public Server(String ip, int port) {
		super(ip, port);
	}
	
	/**
	 * @return this machine's address, or 127.0.0.1 if it has none
	 */
	public static String getLocalAddress() {
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			// Falls back to the loopback address, so a caller always gets an address.
			return InetAddress.getLoopbackAddress().getHostAddress();
		}
	}
	
	@Override
	protected Socket connect() throws IOException {
		// A backlog of 1 on the given address. The listener closes once one opponent is accepted,
		// so no other can join.
		try (ServerSocket listener = new ServerSocket(port, 1, InetAddress.getByName(ip))) {
			return listener.accept();
		}
	}
	
	@Override
	public boolean getIdentity() {
		return true;
	}
}
