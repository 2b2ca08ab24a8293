// Stand-in for the form framework (sog.*): written from its callers.
package sog.component;

import java.awt.Graphics2D;

import stubs.Phone;

/** A text box; select on a focused one that is not read-only opens the phone's text entry. */
public class KTextBox extends KComponent {
    private boolean readOnly;
    private boolean multiLine;
    private boolean cryption;
    private int margin;
    private int inputMode;
    private int maxLength;

    public KTextBox() {
    }

    public KTextBox(int x, int y, int width, int height, String text, int inputMode, int maxLength) {
        xpos = x;
        ypos = y;
        this.width = width;
        this.height = height;
        this.text = text;
        this.inputMode = inputMode;
        this.maxLength = maxLength;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setMultiLine(boolean multiLine) {
        this.multiLine = multiLine;
    }

    /** Shows the text as '*'s. */
    public void setCryption(boolean cryption) {
        this.cryption = cryption;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    boolean focusable() {
        return !readOnly;
    }

    /** The phone's text entry: the text typed replaces the text, cut at the maximum length. */
    void enter() {
        String typed = Phone.input(text);
        if (typed != null) {
            text = maxLength > 0 && typed.length() > maxLength ? typed.substring(0, maxLength) : typed;
        }
    }

    void draw(Graphics2D g, boolean focused) {
        fill(g, focused ? bgColorActive : bgColor, xpos, ypos, width, height);
        String shown = cryption ? text.replaceAll(".", "*") : text;
        drawText(g, shown, xpos + margin, ypos + margin, width - 2 * margin, height - 2 * margin,
                fontSize, focused ? foreColorActive : foreColor, false, multiLine);
        if (focused) {
            drawFocus(g);
        }
    }
}
