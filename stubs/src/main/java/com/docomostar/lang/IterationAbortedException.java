// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
package com.docomostar.lang;

/** An operation over an array stopped at an element that failed. */
public class IterationAbortedException extends Exception {
    private final int index;

    public IterationAbortedException(int index, Exception cause) {
        super("failed at index " + index, cause);
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
