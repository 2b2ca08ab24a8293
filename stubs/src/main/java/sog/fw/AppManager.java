// Stand-in for the form framework (sog.*): written from its callers.
package sog.fw;

import com.docomostar.ui.Display;

import java.awt.Graphics2D;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import sog.component.KComponent;
import sog.component.KForm;
import sog.core.KGraphics;
import stubs.Phone;

/**
 * The form stack, one-shot timers, dialogs and session of the application. The phone's window
 * and the tests deliver keys with key() and timers with fireTimer(), on one thread.
 */
public final class AppManager {
    private static final Vector<KForm> FORMS = new Vector<KForm>();
    private static final Vector<Object[]> TIMERS = new Vector<Object[]>();
    private static final Hashtable<Object, Object> SESSION = new Hashtable<Object, Object>();
    /** Events being delivered; event 1 waits until the outermost one is done. */
    private static int depth;
    private static boolean resumed;

    private AppManager() {
    }

    static void reset() {
        FORMS.clear();
        TIMERS.clear();
        SESSION.clear();
        resumed = false;
    }

    /** The form on top, or null once the application has ended. */
    public static KForm current() {
        return FORMS.isEmpty() ? null : FORMS.lastElement();
    }

    public static void pushForm(KForm form) {
        pushForm(form, false);
    }

    /** Makes the form current; with replace, the form that was current is removed. */
    public static void pushForm(KForm form, boolean replace) {
        KForm old = current();
        form.initializeComponents();
        form.initialize();
        if (replace && old != null) {
            FORMS.removeElement(old);
        }
        FORMS.addElement(form);
        draw();
    }

    /** Removes the form; the form under it gets event 1. */
    public static void delForm(KForm form) {
        resumed |= form == current();
        FORMS.removeElement(form);
        draw();
    }

    public static void pushTimer(long ms, KComponent component) {
        TIMERS.addElement(new Object[] {component, Long.valueOf(System.currentTimeMillis() + ms)});
    }

    public static void delTimer(KComponent[] components) {
        for (int i = TIMERS.size() - 1; i >= 0; i--) {
            if (Arrays.asList(components).contains(TIMERS.elementAt(i)[0])) {
                TIMERS.removeElementAt(i);
            }
        }
    }

    private static int firstTimer() {
        int first = -1;
        for (int i = 0; i < TIMERS.size(); i++) {
            if (first < 0 || (Long) TIMERS.elementAt(i)[1] < (Long) TIMERS.elementAt(first)[1]) {
                first = i;
            }
        }
        return first;
    }

    /** Milliseconds until the next timer is due (0 when it is), or -1 when none is set. */
    public static long nextTimer() {
        int first = firstTimer();
        return first < 0 ? -1 : Math.max(0, (Long) TIMERS.elementAt(first)[1] - System.currentTimeMillis());
    }

    /** Fires the timer due first, once: event 9 for its form. */
    public static void fireTimer() {
        int first = firstTimer();
        if (first < 0) {
            return;
        }
        KComponent component = (KComponent) TIMERS.elementAt(first)[0];
        TIMERS.removeElementAt(first);
        KForm form = component instanceof KForm ? (KForm) component : current();
        if (form != null) {
            deliver(form, new Event(9, 0), component);
        }
    }

    /** A key of the phone pressed or let go: the current form handles focus, then gets the event. */
    public static void key(int key, boolean pressed) {
        Display.hold(key, pressed);
        KForm form = current();
        if (form != null) {
            KComponent source = form.key(key, pressed);
            deliver(form, new Event(pressed ? Event.KEY_PRESSED : Event.KEY_RELEASED, key), source);
        }
    }

    private static void deliver(KForm form, Event event, KComponent source) {
        depth++;
        try {
            form.eventsEx(event, source, null);
        } finally {
            depth--;
        }
        if (depth == 0 && resumed && current() != null) {
            resumed = false;
            deliver(current(), new Event(1, 0), current());
        } else if (depth == 0) {
            draw();
        }
    }

    /** A modal dialog; buttons is a bit set of 4 (yes) and 8 (no). Returns the button chosen. */
    public static int showDialog(int type, int buttons, int defaultButton, String title, String text, Object extra) {
        int answer = Phone.ask(title, text, buttons, defaultButton);
        resumed = true;
        return answer;
    }

    /** A message with one button. */
    public static int showDialog(String title, String text) {
        return showDialog(0, 4, 4, title, text, null);
    }

    public static void putSession(String key, Object value) {
        SESSION.put(key, value);
    }

    public static Object getSession(String key) {
        return SESSION.get(key);
    }

    /** Ends the application. */
    public static void appExit() {
        FORMS.clear();
        TIMERS.clear();
        Phone.exit();
    }

    /** Draws the current form on the screen. */
    public static void draw() {
        KForm form = current();
        if (form == null) {
            return;
        }
        synchronized (KGraphics.SCREEN) {
            Graphics2D g = KGraphics.create();
            form.draw(g);
            g.dispose();
        }
        Phone.redraw();
    }
}
