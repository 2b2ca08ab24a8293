// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
package com.docomostar.io;

/** An HTTP connection whose request can be marked as a DDP request. */
public interface DDPConnection extends HttpConnection {
    void setDDP();
}
