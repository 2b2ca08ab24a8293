// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
package com.docomostar.system;

import com.docomostar.lang.XString;

/** A mail to send, to an address and its copies. */
public class MessageDraft extends Message {
    final String[] recipients;
    final XString xRecipient;

    public MessageDraft(String to, String[] cc, String subject, byte[] body) {
        super(subject, body == null ? null : new String(body), null);
        recipients = new String[1 + (cc == null ? 0 : cc.length)];
        recipients[0] = to;
        for (int i = 1; i < recipients.length; i++) {
            recipients[i] = cc[i - 1];
        }
        xRecipient = null;
    }

    public MessageDraft(String to, XString cc, String subject, byte[] body) {
        super(subject, body == null ? null : new String(body), null);
        recipients = new String[] {to};
        xRecipient = cc;
    }

    public String[] getRecipients() {
        return recipients;
    }

    public XString getXRecipient() {
        return xRecipient;
    }

    /** The list of hidden recipients; a draft made here has none beside getXRecipient(). */
    public XString[] getXRecipients() {
        return null;
    }
}
