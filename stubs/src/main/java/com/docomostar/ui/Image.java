// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
package com.docomostar.ui;

import java.awt.image.BufferedImage;

/** A picture that can be drawn on the screen. */
public class Image {
    private final BufferedImage picture;

    public Image(BufferedImage picture) {
        this.picture = picture;
    }

    public BufferedImage getPicture() {
        return picture;
    }
}
