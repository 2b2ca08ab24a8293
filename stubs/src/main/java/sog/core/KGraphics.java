// Stand-in for the form framework (sog.*): written from its callers.
package sog.core;

import com.docomostar.ui.Image;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.microedition.io.Connector;

/** The phone's screen, and the drawing on it that a form does in drawEx(). */
public final class KGraphics {
    public static final BufferedImage SCREEN = new BufferedImage(480, 640, BufferedImage.TYPE_INT_RGB);
    private static final Graphics2D G = create();

    private KGraphics() {
    }

    /** A graphics context on the screen. */
    public static Graphics2D create() {
        Graphics2D g = SCREEN.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        return g;
    }

    public static int getDispWidth() {
        return SCREEN.getWidth();
    }

    public static int getDispHeight() {
        return SCREEN.getHeight();
    }

    /** The picture resource:///name, or null when it cannot be read. */
    public static Image getImage(String name) {
        try {
            InputStream in = Connector.openInputStream("resource:///" + name);
            BufferedImage picture = ImageIO.read(in);
            in.close();
            return picture == null ? null : new Image(picture);
        } catch (IOException e) {
            return null;
        }
    }

    public static int getRGB(int r, int g, int b, int a) {
        return a << 24 | r << 16 | g << 8 | b;
    }

    public static void setColor(int argb) {
        G.setColor(new Color(argb, true));
    }

    /** Draws text with its top left corner at x, y. */
    public static void drawString(int x, int y, String text) {
        G.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, KFont.size));
        G.drawString(text, x, y + G.getFontMetrics().getAscent());
    }

    public static void fillRect(int x, int y, int width, int height) {
        G.fillRect(x, y, width, height);
    }

    public static void fillOval(int x, int y, int width, int height) {
        G.fillOval(x, y, width, height);
    }
}
