// Stand-in for the form framework (sog.*): written from its callers.
package sog.util;

/** Prints the log lines of the level set and above. */
public final class Logger {
    private static int level;

    private Logger() {
    }

    public static void setLevel(int level) {
        Logger.level = level;
    }

    public static void out(int level, String text) {
        if (level >= Logger.level) {
            System.out.println(text);
        }
    }
}
