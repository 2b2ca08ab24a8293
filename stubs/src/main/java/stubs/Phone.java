// Stand-in for the phone itself: runs an application in a 480x640 window with the soft-key
// labels in a band under it; keeps the phone's storage folder and shows its dialogs.
package stubs;

import com.docomostar.StarApplication;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.LinkedList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import sog.component.KForm;
import sog.core.KGraphics;
import sog.fw.AppManager;

public final class Phone extends JComponent {
    private static final int BAND = 40;
    private static final LinkedList<Object> ANSWERS = new LinkedList<Object>();
    private static final LinkedBlockingQueue<int[]> KEYS = new LinkedBlockingQueue<int[]>();
    private static String app = "app";
    private static JFrame frame;
    private static Phone screen;

    private Phone() {
        setPreferredSize(new Dimension(480, 640 + BAND));
        setFocusable(true);
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                key(e, 1);
            }

            public void keyReleased(KeyEvent e) {
                key(e, 0);
            }
        });
    }

    /**
     * Runs the application class named by the argument (for example iapp.star.Main) in the window.
     * Keys, timers and dialogs are handled one at a time on this thread.
     */
    public static void main(String[] args) throws Exception {
        app = args[0];
        Connections.register();
        StarApplication application = (StarApplication) Class.forName(app).newInstance();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                screen = new Phone();
                frame = new JFrame(app);
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.add(screen);
                frame.pack();
                frame.setResizable(false);
                frame.setVisible(true);
                screen.requestFocusInWindow();
            }
        });
        application.start();
        while (true) {
            long wait = AppManager.nextTimer();
            int[] key = wait < 0 ? KEYS.take() : KEYS.poll(wait, TimeUnit.MILLISECONDS);
            if (key != null) {
                AppManager.key(key[0], key[1] == 1);
            } else {
                AppManager.fireTimer();
            }
        }
    }

    /** Digit keys, the arrows, Enter (select) and F1 to F4 (soft keys 1 to 4), as the forms number them. */
    private static void key(KeyEvent e, int pressed) {
        int[] codes = {KeyEvent.VK_LEFT, 16, KeyEvent.VK_UP, 17, KeyEvent.VK_RIGHT, 18, KeyEvent.VK_DOWN, 19,
            KeyEvent.VK_ENTER, 20, KeyEvent.VK_F1, 21, KeyEvent.VK_F2, 22, KeyEvent.VK_F3, 12, KeyEvent.VK_F4, 13};
        int code = e.getKeyCode();
        if (code >= KeyEvent.VK_0 && code <= KeyEvent.VK_9) {
            KEYS.add(new int[] {code - KeyEvent.VK_0, pressed});
        }
        for (int i = 0; i < codes.length; i += 2) {
            if (codes[i] == code) {
                KEYS.add(new int[] {codes[i + 1], pressed});
            }
        }
    }

    protected void paintComponent(Graphics g) {
        synchronized (KGraphics.SCREEN) {
            g.drawImage(KGraphics.SCREEN, 0, 0, null);
        }
        g.setColor(Color.DARK_GRAY);
        g.fillRect(0, 640, 480, BAND);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 16));
        KForm form = AppManager.current();
        for (int n = 1; form != null && n <= 4; n++) {
            String label = form.getKeySoft(n);
            g.drawString("F" + n + (label == null ? "" : " " + label), (n - 1) * 120 + 8, 640 + 26);
        }
    }

    /** Shows the screen anew. */
    public static void redraw() {
        if (frame != null) {
            frame.repaint();
        }
    }

    /** The application has ended: the window closes. */
    public static void exit() {
        if (frame != null) {
            System.exit(0);
        }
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

    private static void onWindow(final Runnable dialog) {
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    dialog.run();
                    screen.requestFocus();
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A modal dialog with the buttons 4 (yes) and 8 (no) set in buttons, or one button; returns the one chosen. */
    public static int ask(final String title, final String text, int buttons, int defaultButton) {
        if (frame == null) {
            return ((Integer) next(text)).intValue();
        }
        final boolean yesNo = (buttons & 8) != 0;
        final Object[] options = yesNo ? new Object[] {"はい", "いいえ"} : new Object[] {"OK"};
        final Object initial = options[yesNo && defaultButton == 8 ? 1 : 0];
        final int[] chosen = new int[1];
        onWindow(new Runnable() {
            public void run() {
                chosen[0] = JOptionPane.showOptionDialog(frame, text, title, JOptionPane.DEFAULT_OPTION,
                        JOptionPane.PLAIN_MESSAGE, null, options, initial);
            }
        });
        return yesNo && chosen[0] != 0 ? 8 : 4;
    }

    /** The phone's text entry, starting from text; null when it is cancelled. */
    public static String input(final String text) {
        if (frame == null) {
            return (String) next("text entry");
        }
        final String[] typed = new String[1];
        onWindow(new Runnable() {
            public void run() {
                typed[0] = JOptionPane.showInputDialog(frame, "文字入力", text);
            }
        });
        return typed[0];
    }
}
