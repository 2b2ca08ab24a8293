/*
 * Splits a location string into protocol, host, port and path by scanning it left to right. The
 * constructor's steps must run in this order: each reads from pos, the offset where the previous
 * step stopped, and parsePort also reads protocol. An empty host, bad port or bad path is reported
 * as IOException.
 */
package jp.co.ixvano.star.bt;

import java.io.IOException;

class URLParse {
    
    String protocol;
    String host;
    int port;
    String file;

    private String location;
    private int pos;
    
    public URLParse(String location) throws IOException {
	this.location = location;
	pos = 0;
	protocol = parseProtocol();
	host = parseHost();
	port = parsePort();
	file = parseFile();
    }

    private String parseProtocol() throws IOException {
	int colon = location.indexOf(':');

	// get protocol
	String protocol = location.substring(0, colon);
	pos = colon + 1;

	return protocol;
    }

    private String parseHost() throws IOException {
	String tmp = location.substring(pos);

	if (tmp.startsWith("//")) {
	    tmp = tmp.substring(2);
	    pos += 2;
	}

	// Host ends at the first ':' before the first '/', else the first '/', else the end.
	int end = tmp.indexOf(':');
	int path = tmp.indexOf('/');
	if (end < 0 || (path >= 0 && path < end)) {
	    end = path;
	}
	if (end < 0) {
	    end = tmp.length();
	}

	String host = tmp.substring(0, end);

	if (host.length() == 0) {
	    throw new IOException("Host name is empty.");
	}

	pos += end;

	return host;
    }

    private int parsePort() throws IOException {
	int port;

	// Default when no port is written: 443 for https, 80 for anything else.
	if ("https".equals(protocol)) {
	    port = 443;
	} else {
	    port = 80;
	}

	String tmp = location.substring(pos);

	if (!tmp.startsWith(":")) {
	    return port;
	}

	tmp = tmp.substring(1);
	pos += 1;
	
	// Port digits run to the next '/' or the end; ":8080/a" gives 8080 and leaves "/a", while
	// ":/a" or ":0" fails.
	int slash = tmp.indexOf('/');
	if (slash < 0) {
	    slash = tmp.length();
	}

	try {
	    // get port
	    port = Integer.parseInt(tmp.substring(0, slash));

	    if (port <= 0) {
		throw new NumberFormatException();
	    }
	} catch (NumberFormatException e) {
	    throw new IOException("Invalid port number.");
	}

	pos += slash;
	
	return port;
    }
    
    private String parseFile() throws IOException {
	String file;
	
	String tmp = location.substring(pos);

	// A location with nothing after host and port gets the root path.
	if (tmp.length() == 0) {
	    return "/";
	}

	if (!tmp.startsWith("/")) {
	    throw new IOException("Invalid path.");
	}

	// Path ends at '#', else the end; the query is kept, as in the request line, the fragment is not.
	int sharp = tmp.indexOf('#');
	if (sharp < 0) {
	    sharp = tmp.length();
	}

	file = tmp.substring(0, sharp);

	pos += sharp;

	return file;
    }
    
}
