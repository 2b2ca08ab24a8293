// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
package com.docomostar.system;

/** The phone's storage failed. */
public class StoreException extends Exception {
}
