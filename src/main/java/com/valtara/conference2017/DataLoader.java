/*
 * Sends one HTTP GET for the given url through a new DefaultHttpClient and returns the raw
 * response, leaving the entity for the caller to read.
 */
package com.valtara.conference2017;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

// Loads a CMS url; HTTPS is checked against the device's trusted certificates.
public class DataLoader {

	public HttpResponse secureLoadData(String url) throws IOException, KeyManagementException,
			UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException, URISyntaxException {
		// The url is parsed as a URI first, so a malformed url throws URISyntaxException before
		// any connection is made. A new client on each call shares no connection state with other
		// calls.
		return new DefaultHttpClient().execute(new HttpGet(new URI(url)));
	}

}
