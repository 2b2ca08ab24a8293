// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
package com.docomostar.system;

/** A mail: subject, body text and attached data. */
public abstract class Message {
    final String subject;
    final String body;
    final byte[] data;

    Message(String subject, String body, byte[] data) {
        this.subject = subject;
        this.body = body;
        this.data = data;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public byte[] getData() {
        return data;
    }
}
