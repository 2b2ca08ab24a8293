// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
package com.docomostar.media;

/** Media data was used in a state that does not allow it; the type tells which. */
public class MediaException extends RuntimeException {
    private final int type;

    public MediaException(int type) {
        this(type, null);
    }

    public MediaException(int type, String message) {
        super(message);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
