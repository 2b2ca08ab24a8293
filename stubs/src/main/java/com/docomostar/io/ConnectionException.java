// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
package com.docomostar.io;

import java.io.IOException;

/** A failed connection, with the platform's code of the failure. */
public class ConnectionException extends IOException {
    private final int status;

    public ConnectionException(int status, String message) {
        super(message);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
