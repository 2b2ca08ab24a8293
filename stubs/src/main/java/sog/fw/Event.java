// Stand-in for the form framework (sog.*): written from its callers.
package sog.fw;

/**
 * An event for a form: a key pressed or released, a timer fired (type 9), or the form become
 * the current form again (type 1).
 */
public final class Event {
    public static final int KEY_PRESSED = 2;
    public static final int KEY_RELEASED = 3;
    public final int type;
    public final int key;

    Event(int type, int key) {
        this.type = type;
        this.key = key;
    }
}
