// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
package com.docomostar.ui;

import stubs.Phone;

/** The phone's dialog; type 3 asks yes (4) or no (8). */
public class Dialog {
    private final int type;
    private final String title;
    private String text = "";

    public Dialog(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** Shows the dialog until it is answered, and returns the button chosen. */
    public int show() {
        return Phone.ask(title, text, type == 3 ? 4 | 8 : 4, 4);
    }
}
