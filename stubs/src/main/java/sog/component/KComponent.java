// Stand-in for the form framework (sog.*): written from its callers.
package sog.component;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.util.Vector;

/** A part of a form: its place, size, colours (0xAARRGGBB), text and font size. */
public class KComponent {
    int xpos;
    int ypos;
    int width;
    int height;
    int layer;
    boolean afterDraw;
    boolean visible = true;
    int borderColor = 0xff000000;
    int bgColor = 0xffffffff;
    int foreColor = 0xff000000;
    int bgColorActive = 0xffffffff;
    int foreColorActive = 0xff000000;
    int focusColor = 0xffff0000;
    int fontSize = 16;
    String text = "";

    public int getXpos() {
        return xpos;
    }

    public void setXpos(int xpos) {
        this.xpos = xpos;
    }

    public int getYpos() {
        return ypos;
    }

    public void setYpos(int ypos) {
        this.ypos = ypos;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    /** Drawn after the form's drawEx() rather than before it. */
    public void setAfterDraw(boolean afterDraw) {
        this.afterDraw = afterDraw;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setBgColor(int color) {
        bgColor = color;
    }

    public void setForeColor(int color) {
        foreColor = color;
    }

    public void setBgColorActive(int color) {
        bgColorActive = color;
    }

    public void setForeColorActive(int color) {
        foreColorActive = color;
    }

    public void setFocusColor(int color) {
        focusColor = color;
    }

    public void setFontSize(int size) {
        fontSize = size;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    boolean focusable() {
        return false;
    }

    void draw(Graphics2D g, boolean focused) {
    }

    static void fill(Graphics2D g, int color, int x, int y, int width, int height) {
        g.setColor(new Color(color, true));
        g.fillRect(x, y, width, height);
    }

    /** A border of the focus colour round the component. */
    void drawFocus(Graphics2D g) {
        g.setColor(new Color(focusColor, true));
        g.drawRect(xpos, ypos, width - 1, height - 1);
        g.drawRect(xpos + 1, ypos + 1, width - 3, height - 3);
    }

    /** Text inside the box, wrapped at its width when wrap is set; centred, or from the top left. */
    static void drawText(Graphics2D g, String text, int x, int y, int width, int height, int size,
            int color, boolean centre, boolean wrap) {
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, size));
        g.setColor(new Color(color, true));
        FontMetrics metrics = g.getFontMetrics();
        Vector<String> lines = new Vector<String>();
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n' || (wrap && line.length() > 0 && metrics.stringWidth(line.toString() + c) > width)) {
                lines.addElement(line.toString());
                line.setLength(0);
            }
            if (c != '\n') {
                line.append(c);
            }
        }
        lines.addElement(line.toString());
        int top = centre ? y + (height - metrics.getHeight() * lines.size()) / 2 : y;
        Shape clip = g.getClip();
        g.clipRect(x, y, width, height);
        for (int i = 0; i < lines.size(); i++) {
            String s = lines.elementAt(i);
            int left = centre ? x + (width - metrics.stringWidth(s)) / 2 : x;
            g.drawString(s, left, top + i * metrics.getHeight() + metrics.getAscent());
        }
        g.setClip(clip);
    }
}
