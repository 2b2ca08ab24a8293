// Stand-in for the form framework (sog.*): written from its callers.
package sog.component;

import java.awt.Graphics2D;

/** A text on its background colour: centred when align is 5, else from the top left. */
public class KLabel extends KComponent {
    private int align;

    public void setAlign(int align) {
        this.align = align;
    }

    void draw(Graphics2D g, boolean focused) {
        fill(g, bgColor, xpos, ypos, width, height);
        drawText(g, text, xpos, ypos, width, height, fontSize, foreColor, align == 5, true);
    }
}
