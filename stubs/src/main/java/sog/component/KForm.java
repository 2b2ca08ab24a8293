// Stand-in for the form framework (sog.*): written from its callers.
package sog.component;

import java.awt.Graphics2D;
import java.util.Vector;

import sog.fw.AppManager;
import sog.fw.Event;

/**
 * A screen of the application. In cursor mode 1, up and down move the focus through the buttons,
 * writable text boxes and date pickers, in their order in the form.
 */
public abstract class KForm extends KComponent {
    private final Vector<KComponent> components = new Vector<KComponent>();
    private final String[] softKeys = new String[5];
    private int cursorMode;
    private KComponent focus;

    public abstract void initializeComponents();

    public abstract void initialize();

    public abstract void eventsEx(Event event, KComponent source, Object[] params);

    public abstract void drawEx();

    public void addComponents(KComponent[] list) {
        for (int i = 0; i < list.length; i++) {
            components.addElement(list[i]);
        }
    }

    public void addComponents(KComponent component, int index) {
        components.insertElementAt(component, index);
    }

    public void delComponents(KComponent component) {
        components.removeElement(component);
    }

    public boolean checkEvent(Event event, int type) {
        return event.type == type;
    }

    public boolean checkKeyPressed(Event event, int key) {
        return event.type == Event.KEY_PRESSED && event.key == key;
    }

    public boolean checkKeyReleased(Event event, int key) {
        return event.type == Event.KEY_RELEASED && event.key == key;
    }

    public void setKeySoft2(String label) {
        softKeys[2] = label;
    }

    public void setKeySoft3(String label) {
        softKeys[3] = label;
    }

    public void setKeySoft4(String label) {
        softKeys[4] = label;
    }

    /** The label of soft key n (1 to 4), or null. */
    public String getKeySoft(int n) {
        return softKeys[n];
    }

    public void setCursorMode(int mode) {
        cursorMode = mode;
    }

    public void refresh() {
        AppManager.draw();
    }

    /** The focused component: the one chosen, else the first that can take the focus. */
    public KComponent getFocus() {
        if (cursorMode == 1 && (focus == null || !components.contains(focus) || !focus.focusable())) {
            focus = null;
            for (int i = 0; i < components.size() && focus == null; i++) {
                focus = components.elementAt(i).focusable() ? components.elementAt(i) : null;
            }
        }
        return cursorMode == 1 ? focus : null;
    }

    /** Moves the focus or the focused date picker, opens the text entry; returns the event's source. */
    public KComponent key(int key, boolean pressed) {
        KComponent focused = getFocus();
        if (pressed && focused instanceof KDatePicker && key >= 16 && key <= 19) {
            ((KDatePicker) focused).move(key);
        } else if (pressed && focused != null && (key == 17 || key == 19)) {
            int i = components.indexOf(focused) + (key == 17 ? -1 : 1);
            for (; i >= 0 && i < components.size(); i += key == 17 ? -1 : 1) {
                if (components.elementAt(i).focusable()) {
                    focus = components.elementAt(i);
                    break;
                }
            }
        } else if (pressed && key == 20 && focused instanceof KTextBox) {
            ((KTextBox) focused).enter();
        }
        return focus != null ? focus : this;
    }

    /** Background colour, the components drawn before drawEx(), drawEx(), then the others. */
    public void draw(Graphics2D g) {
        fill(g, bgColor, xpos, ypos, width, height);
        KComponent focused = getFocus();
        for (int pass = 0; pass < 2; pass++) {
            if (pass == 1) {
                drawEx();
            }
            for (int i = 0; i < components.size(); i++) {
                KComponent c = components.elementAt(i);
                if (c.visible && c.afterDraw == (pass == 1)) {
                    c.draw(g, c == focused);
                }
            }
        }
    }
}
