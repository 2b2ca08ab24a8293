// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
package com.docomostar.ui;

/** The phone's display and keypad. */
public final class Display {
    private static int keypad;

    private Display() {
    }

    /** The keys held down, as bits: bit n is key code n. */
    public static int getKeypadState() {
        return keypad;
    }

    /** The phone's keys: key held down or let go. */
    public static void hold(int key, boolean down) {
        keypad = down ? keypad | 1 << key : keypad & ~(1 << key);
    }
}
