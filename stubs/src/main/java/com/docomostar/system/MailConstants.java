// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
package com.docomostar.system;

/** The mailbox's constants; the project's code names none of them. */
public interface MailConstants {
}
