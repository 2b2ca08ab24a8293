// Stand-in for the phone itself: its storage folder and its dialogs.
package stubs;

import java.io.File;
import java.util.LinkedList;

public final class Phone {
    private static final LinkedList<Object> ANSWERS = new LinkedList<Object>();
    private static String app = "app";

    private Phone() {
    }

    /** A file of the phone's storage: the folder star.data, else star-data/(application class). */
    public static File file(String name) {
        File dir = new File(System.getProperty("star.data", "star-data/" + app));
        dir.mkdirs();
        return new File(dir, name);
    }

    /**
     * The test hook: queues the answer to the next dialog (an Integer, the button) or text entry
     * (a String) that comes while no window is open.
     */
    public static void answer(Object answer) {
        ANSWERS.add(answer);
    }

    private static Object next(String text) {
        if (ANSWERS.isEmpty()) {
            throw new IllegalStateException("no answer queued for: " + text);
        }
        return ANSWERS.removeFirst();
    }

    /** Shows a dialog with the buttons 4 (yes) and 8 (no) that are set in buttons. */
    public static int ask(String title, String text, int buttons, int defaultButton) {
        return ((Integer) next(text)).intValue();
    }
}
