// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
package com.docomostar.system;

/** A mail could not be sent. */
public class MailException extends Exception {
}
