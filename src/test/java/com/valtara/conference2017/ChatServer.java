/*
 * Runs a local prosody XMPP server for the chat tests, plus a second Smack client that plays the
 * chat partner. start wipes target/prosody/data, launches prosody in the foreground and polls port
 * 5222 until it accepts connections. partner then registers an account and logs in, and send only
 * works after partner has run. stop closes the app's shared CommonUtilities.connection and the
 * partner before killing the server, so the next test starts from nothing.
 */
package com.valtara.conference2017;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.AndroidConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;

/** The chat server for the tests: prosody from stubs/xmpp, with fresh data; and the other delegate's Smack client. */
class ChatServer {

	static final String CONFIG = "stubs/xmpp/prosody.cfg.lua";
	static final String PASSWORD = "YOUR_XMPP_PASSWORD";

	private Process prosody;
	XMPPConnection partner;
	final List<Message> received = new CopyOnWriteArrayList<Message>();

	ChatServer start() throws Exception {
		File data = new File("target/prosody/data");
		Host.delete(data);
		data.mkdirs();
		prosody = new ProcessBuilder("prosody", "-F", "--config", CONFIG).redirectErrorStream(true)
				.redirectOutput(new File("target/prosody/prosody.out")).start();
		// Up to 100 tries 100 ms apart, about ten seconds, before giving up.
		for (int i = 0; i < 100; i++) {
			// A connection that succeeds means prosody is listening; try-with-resources closes the
			// probe socket at once.
			try (Socket s = new Socket("127.0.0.1", 5222)) {
				return this;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
		throw new IOException("prosody did not start");
	}

	/** The other delegate, attendee-ID@chat.example, logged in as the app logs in; the messages it receives are kept. */
	XMPPConnection partner(String user) throws Exception {
		// waitFor ensures the account exists before the login below tries it.
		new ProcessBuilder("prosodyctl", "--config", CONFIG, "register", user, "chat.example", PASSWORD).inheritIO().start().waitFor();
		partner = new XMPPConnection(new AndroidConnectionConfiguration("xmpp.example", 5222));
		partner.connect();
		partner.login(user, PASSWORD);
		// Only chat-type messages are kept. The list is copy-on-write because Smack adds to it
		// from its own thread while the test reads it.
		partner.addPacketListener(p -> received.add((Message) p), new MessageTypeFilter(Message.Type.chat));
		return partner;
	}

	void send(String to, String body) {
		Message m = new Message(to, Message.Type.chat);
		m.setBody(body);
		partner.sendPacket(m);
	}

	void stop() throws InterruptedException {
		if (CommonUtilities.connection != null && CommonUtilities.connection.isConnected()) {
			CommonUtilities.connection.disconnect();
		}
		// Cleared even when it was not connected, so the app opens a new connection in the next
		// test.
		CommonUtilities.connection = null;
		if (partner != null && partner.isConnected()) {
			partner.disconnect();
		}
		prosody.destroy();
		// Waiting for the process to exit frees port 5222 before another start.
		prosody.waitFor();
	}
}
