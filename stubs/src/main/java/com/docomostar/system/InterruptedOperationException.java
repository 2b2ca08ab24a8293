// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
package com.docomostar.system;

/** An operation was interrupted. */
public class InterruptedOperationException extends Exception {
}
