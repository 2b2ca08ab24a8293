// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
package com.docomostar.system;

import com.docomostar.lang.XString;

/**
 * A received mail: its sender and recipients are addresses the application cannot read. It has
 * no attached data, and a mail without a subject has a null one.
 */
public class MessageReceived extends Message {
    private final XString from;
    private final XString[] recipients;

    MessageReceived(String from, String[] to, String subject, String body) {
        super(subject, body, null);
        this.from = new XString(from);
        recipients = new XString[to.length];
        for (int i = 0; i < to.length; i++) {
            recipients[i] = new XString(to[i]);
        }
    }

    public XString getFrom(int index) {
        return from;
    }

    public XString[] getRecipients(int index) {
        return recipients;
    }
}
