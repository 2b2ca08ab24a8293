// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
package com.docomostar.lang;

/** A string that the application may pass on but not read, such as a mail address. */
public final class XString {
    private final String value;

    public XString(String value) {
        this.value = value;
    }

    public int length() {
        return value.length();
    }
}
