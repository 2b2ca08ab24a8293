// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
package com.docomostar.io;

import java.io.IOException;

import javax.microedition.io.ContentConnection;

/**
 * An HTTP connection: request method and properties are set before connect(); the response is
 * read after it.
 */
public interface HttpConnection extends ContentConnection {
    void connect() throws IOException;

    void setRequestMethod(String method) throws IOException;

    void setRequestProperty(String key, String value) throws IOException;

    void setIfModifiedSince(long time);

    int getResponseCode() throws IOException;

    String getResponseMessage() throws IOException;

    String getHeaderField(String name);

    long getDate();

    long getExpiration();

    long getLastModified();

    String getURL();
}
