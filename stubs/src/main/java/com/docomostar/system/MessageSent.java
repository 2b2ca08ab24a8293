// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
package com.docomostar.system;

import com.docomostar.lang.XString;

/** A mail in the sent box. */
public class MessageSent extends Message {
    private final MessageDraft draft;

    MessageSent(MessageDraft draft) {
        super(draft.subject, draft.body, draft.data);
        this.draft = draft;
    }

    public String[] getRecipients() {
        return draft.getRecipients();
    }

    public XString getXRecipient(int index) {
        return draft.getXRecipient();
    }

    public XString[] getXRecipients(int index) {
        return draft.getXRecipients();
    }
}
