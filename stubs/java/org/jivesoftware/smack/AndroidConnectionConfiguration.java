// Replacement for asmack's AndroidConnectionConfiguration, which Smack 3.2.1 lacks: the chat
// server at a host and port, whose host is also the service name; no TLS.
package org.jivesoftware.smack;

public class AndroidConnectionConfiguration extends ConnectionConfiguration {

	public AndroidConnectionConfiguration(String host, int port) {
		super(host, port, host);
		setSecurityMode(SecurityMode.disabled);
	}
}
