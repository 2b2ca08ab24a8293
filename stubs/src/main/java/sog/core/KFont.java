// Stand-in for the form framework (sog.*): written from its callers.
package sog.core;

/** The font that KGraphics.drawString uses. */
public final class KFont {
    static int size = 16;

    private KFont() {
    }

    public static void initDefault(int face, int size) {
        KFont.size = size;
    }
}
