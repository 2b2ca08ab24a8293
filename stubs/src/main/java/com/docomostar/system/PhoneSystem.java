// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
package com.docomostar.system;

import java.util.Hashtable;

/** The phone's system attributes, such as the backlight. */
public final class PhoneSystem {
    private static final Hashtable<Integer, Integer> ATTRIBUTES = new Hashtable<Integer, Integer>();

    private PhoneSystem() {
    }

    public static void setAttribute(int attribute, int value) {
        ATTRIBUTES.put(Integer.valueOf(attribute), Integer.valueOf(value));
    }
}
