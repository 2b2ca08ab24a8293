// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
package com.docomostar.media;

import com.docomostar.io.ConnectionException;

/** Media data that is made usable by use() and released by unuse() and dispose(). */
public interface MediaResource {
    void use() throws ConnectionException;

    void use(MediaResource owner, boolean once) throws ConnectionException;

    void unuse();

    void dispose();

    boolean isRedistributable();

    boolean setRedistributable(boolean redistributable);

    String getProperty(String key);

    void setProperty(String key, String value);
}
