// Stand-in for the phone platform (com.docomostar.*): only what the project's code calls.
// The mailbox: box 0 holds the received mails, read from star.data/mail/<id>.txt ("From:",
// "To:" and "Subject:" lines, a blank line, then the body); box 1 keeps the mails sent.
package com.docomostar.system;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import stubs.Phone;

public final class MessageAgent implements MailConstants {
    /** The most a mail may hold, in characters and bytes. */
    private static final int MAIL_SIZE = 10000;
    private static final Hashtable<Integer, MessageSent> SENT = new Hashtable<Integer, MessageSent>();
    private static final boolean[] SEEN = new boolean[2];
    private static int lastSent;

    private MessageAgent() {
    }

    private static File inbox() {
        return Phone.file("mail");
    }

    public static int size(int destination, boolean location) {
        return getIds(destination, location).length;
    }

    public static int[] getIds(int destination, boolean location) {
        int[] ids;
        if (destination == 0) {
            String[] names = inbox().list();
            ids = new int[names == null ? 0 : names.length];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = Integer.parseInt(names[i].substring(0, names[i].indexOf('.')));
            }
        } else {
            ids = new int[SENT.size()];
            int i = 0;
            for (Integer id : SENT.keySet()) {
                ids[i++] = id.intValue();
            }
        }
        Arrays.sort(ids);
        return ids;
    }

    public static Message getMessage(int destination, int id) {
        if (destination != 0) {
            return SENT.get(Integer.valueOf(id));
        }
        List<String> lines;
        try {
            lines = Files.readAllLines(new File(inbox(), id + ".txt").toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
        String from = "";
        String[] to = new String[0];
        String subject = null;
        int i = 0;
        for (; i < lines.size() && lines.get(i).length() > 0; i++) {
            String line = lines.get(i);
            String value = line.substring(line.indexOf(':') + 1).trim();
            if (line.startsWith("From:")) {
                from = value;
            } else if (line.startsWith("To:")) {
                to = value.split("\\s*,\\s*");
            } else if (line.startsWith("Subject:")) {
                subject = value;
            }
        }
        StringBuilder body = new StringBuilder();
        for (i++; i < lines.size(); i++) {
            body.append(lines.get(i)).append(i + 1 < lines.size() ? "\n" : "");
        }
        return new MessageReceived(from, to, subject, body.toString());
    }

    public static boolean send(MessageDraft draft)
            throws MailException, InterruptedOperationException, StoreException {
        // Nothing is sent from the machine: the mail only goes into the sent box under the next
        // number (1, 2, …), unlike the platform, which passes it to the phone's mail service;
        // MailException is never thrown here.
        SENT.put(Integer.valueOf(++lastSent), new MessageSent(draft));
        return true;
    }

    public static boolean send(MessageSent message)
            throws MailException, InterruptedOperationException, StoreException {
        SENT.put(Integer.valueOf(++lastSent), message);
        return true;
    }

    public static void delete(int destination, int id) {
        if (destination == 0) {
            new File(inbox(), id + ".txt").delete();
        } else {
            SENT.remove(Integer.valueOf(id));
        }
    }

    public static void setSeen(int destination, boolean seen) {
        SEEN[destination] = seen;
    }

    public static boolean isSeen(int destination) {
        return SEEN[destination];
    }

    public static int getRemainingBytes(MessageDraft draft) {
        int used = (draft.subject == null ? 0 : draft.subject.length())
                + (draft.body == null ? 0 : draft.body.length());
        return MAIL_SIZE - used;
    }
}
