// Stand-in for the form framework (sog.*): written from its callers.
package sog.component;

import com.docomostar.ui.Image;

import java.awt.Graphics2D;

/** A picture, stretched to the component's size when autoStretch is set. */
public class KPicture extends KComponent {
    private Image picture;
    private boolean autoStretch;
    private int opacity;

    public void setPicture(Image picture) {
        this.picture = picture;
    }

    public Image getPicture() {
        return picture;
    }

    public void setAutoStretch(boolean autoStretch) {
        this.autoStretch = autoStretch;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    void draw(Graphics2D g, boolean focused) {
        if (picture == null) {
            return;
        }
        if (autoStretch) {
            g.drawImage(picture.getPicture(), xpos, ypos, width, height, null);
        } else {
            Graphics2D clipped = (Graphics2D) g.create(xpos, ypos, width, height);
            clipped.drawImage(picture.getPicture(), 0, 0, null);
            clipped.dispose();
        }
    }
}
