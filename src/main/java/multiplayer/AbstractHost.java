package multiplayer;

import general.Application;

import graphics.multi.ChatFrame;
import graphics.play.CellPanel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicReference;

import multiplayer.packet.GameAction;
import multiplayer.packet.GameRules;
import multiplayer.packet.GameWeather;

/**
 * One side of an online game: a thread that opens the connection to the opponent, then keeps what
 * the opponent sends, by its type, until the connection ends.
 */
public abstract class AbstractHost extends Thread {
	protected final String ip;
	protected final int port;
	
	private ObjectOutputStream out;
	private volatile boolean connected;
	
	private volatile GameRules rule;
	private volatile CellPanel[][] matrix;
	private final AtomicReference<GameAction> action = new AtomicReference<>();
	private final AtomicReference<GameWeather> weather = new AtomicReference<>();
	
	/**
	 * @param ip indirizzo IPv4 in forma puntata, come 192.168.1.20
	 * @param port porta della connessione
	 * @throws NumberFormatException se l'indirizzo non è valido
	 */
	protected AbstractHost(String ip, int port) {
		// The limit -1 keeps trailing empty parts. "1.2.3.4." then gives five parts and fails,
		// where it would otherwise give four and pass.
		String[] parts = ip.split("\\.", -1);
		if (parts.length != 4)
			throw new NumberFormatException(ip);
		// The digit check comes first, so parseInt only ever sees one to three digits. "256" and
		// "+1" are refused.
		for (String part : parts)
			if (!part.matches("[0-9]{1,3}") || Integer.parseInt(part) > 255)
				throw new NumberFormatException(ip);
		this.ip = ip;
		this.port = port;
	}
	
	/**
	 * Opens the connection to the opponent.
	 */
	protected abstract Socket connect() throws IOException;
	
	/**
	 * @return true for the server, false for the client
	 */
	public abstract boolean getIdentity();
	
	@Override
	public void run() {
		ChatFrame chat = Application.getGameTool().getChat();
		try {
			Socket socket = connect();
			// Output first, flushed at once: each side's ObjectInputStream constructor waits for
			// the other side's stream header. Opening the input first on both sides would block
			// both forever.
			out = new ObjectOutputStream(socket.getOutputStream());
			out.flush();
			ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
			// Set before the rules go out, since sendObject drops everything while not connected.
			connected = true;
			// The server hands its rules to the client as soon as they are connected.
			if (getIdentity())
				sendObject(rule);
			chat.showMessage("Connesso con " + socket.getInetAddress().getHostAddress(), ChatFrame.UTILITIES);
			chat.enableText(true);
			// Only a thrown exception ends this loop, as when the connection closes or an unknown
			// class arrives.
			while (true)
				receive(in.readObject());
		} catch (IOException | ClassNotFoundException | RuntimeException e) {
			// connected tells a failure to connect from a connection that later ended.
			chat.showMessage((connected ? "Connessione terminata: " : "Connessione non riuscita: ") + e, ChatFrame.ERROR);
			connected = false;
			chat.enableText(false);
		}
	}
	
	/**
	 * A null or an object of any other type is ignored.
	 */
	private void receive(Object o) {
		if (o instanceof GameRules)
			rule = (GameRules) o;
		else if (o instanceof CellPanel[][])
			matrix = (CellPanel[][]) o;
		else if (o instanceof GameAction)
			action.set((GameAction) o);
		else if (o instanceof GameWeather)
			weather.set((GameWeather) o);
		else if (o instanceof String)
			Application.getGameTool().getChat().showMessage((String) o, ChatFrame.MESSAGE);
	}
	
	/**
	 * Sends an object to the opponent as it is at this moment, even if the same object was sent
	 * before.
	 */
	public synchronized void sendObject(Object o) {
		// Objects sent before the connection opens, or after it ends, are dropped without a
		// message. The method is synchronized so that two threads cannot mix their writes in the
		// stream.
		if (!connected)
			return;
		try {
			// Clears the stream's memory of sent objects. Without it, a second write of the same
			// object would go as a reference, and the opponent would keep its old state.
			out.reset();
			out.writeObject(o);
			out.flush();
		} catch (IOException e) {
			Application.getGameTool().getChat().showMessage("Invio non riuscito: " + e, ChatFrame.ERROR);
		}
	}
	
	public boolean isConnected() {
		return connected;
	}
	
	public GameRules getRule() {
		return rule;
	}
	
	public void setRule(GameRules rule) {
		this.rule = rule;
	}
	
	public CellPanel[][] getMatrix() {
		return matrix;
	}
	
	/**
	 * @return the opponent's last action, once; null until the next one arrives
	 */
	public GameAction getAction() {
		return action.getAndSet(null);
	}
	
	/**
	 * @return the weather last sent by the opponent, once; null until it is sent again
	 */
	public GameWeather getWeather() {
		return weather.getAndSet(null);
	}
}
