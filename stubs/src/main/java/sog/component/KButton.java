// Stand-in for the form framework (sog.*): written from its callers.
package sog.component;

import com.docomostar.ui.Image;

import java.awt.Graphics2D;

/** A button: its background picture or colour, its text centred, a border when focused. */
public class KButton extends KComponent {
    private Image bgImage;
    private boolean pressAction;

    public void setBgImage(Image image) {
        bgImage = image;
    }

    public void setPressAction(boolean pressAction) {
        this.pressAction = pressAction;
    }

    boolean focusable() {
        return true;
    }

    void draw(Graphics2D g, boolean focused) {
        if (bgImage != null) {
            g.drawImage(bgImage.getPicture(), xpos, ypos, width, height, null);
        } else {
            fill(g, focused ? bgColorActive : bgColor, xpos, ypos, width, height);
        }
        drawText(g, text, xpos, ypos, width, height, fontSize, focused ? foreColorActive : foreColor, true, true);
        if (focused) {
            drawFocus(g);
        }
    }
}
