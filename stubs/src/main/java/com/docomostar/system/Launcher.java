// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
package com.docomostar.system;

/** Starts the phone's other programs; type 1 is the browser, which the stand-in prints. */
public final class Launcher {
    private Launcher() {
    }

    public static void launch(int type, String[] args) {
        if (type == 1) {
            System.out.println("browser: " + args[0]);
        }
    }
}
