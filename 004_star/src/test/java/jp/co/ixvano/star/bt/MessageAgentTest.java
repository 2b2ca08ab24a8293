/*
 * Checks how MessageAgent counts mail against BTCounter. Sending counts subject, body and each
 * recipient, including an XString one, and resending a stored sent message counts it again.
 * Received mail is read from numbered text files under "mail" in the data folder, counted once per
 * message at first read. Deletion, box sizes and the per-box seen flag are checked as well.
 */
package jp.co.ixvano.star.bt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.docomostar.lang.XString;
import com.docomostar.system.MessageReceived;
import com.docomostar.system.MessageSent;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MessageAgentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void sendAndReceiveAreCounted() throws Exception {
        // Mail is kept under this folder, so the boxes start empty.
        System.setProperty("star.data", folder.getRoot().getPath());
        BTCounter counter = BTCounter.getInstance();

        long sent = counter.getSendCount();
        assertTrue(MessageAgent.send("to@example", new String[] {"cc@example"}, "Hi", "body".getBytes()));
        // subject + body + the two recipients
        assertEquals(sent + 2 + 4 + 10 + 10, counter.getSendCount());
        assertTrue(MessageAgent.send("a@b", new XString("hidden"), "S", "xy".getBytes()));
        // 1 for "S", 2 for "xy", 3 for "a@b" and 6 for the XString recipient: 12 more, 38 in all.
        assertEquals(sent + 26 + 1 + 2 + 3 + 6, counter.getSendCount());
        // Box 1 holds the sent messages; both sends were stored there.
        int[] ids = MessageAgent.getIds(1, true);
        assertEquals(2, MessageAgent.size(1, true));
        assertTrue(MessageAgent.send((MessageSent) MessageAgent.getMessage(1, ids[0])));
        // Resending the first message counts its 26 again: 38 + 26.
        assertEquals(sent + 38 + 26, counter.getSendCount());

        File mail = new File(folder.getRoot(), "mail");
        mail.mkdirs();
        // A file named 7.txt becomes message id 7 in box 0; headers end at the blank line and the
        // body follows.
        Files.write(new File(mail, "7.txt").toPath(),
                "From: sender@example\nTo: me@example, you@ex\nSubject: Hello\n\nline 1\nline 2\n".getBytes("UTF-8"));
        assertArrayEquals(new int[] {7}, MessageAgent.getIds(0, true));
        long recv = counter.getRecvCount();
        MessageReceived received = (MessageReceived) MessageAgent.getMessage(0, 7);
        // The body ends without the final newline.
        assertEquals("line 1\nline 2", received.getBody());
        // from + subject + body + recipients, counted once
        assertEquals(recv + 14 + 5 + 13 + 10 + 6, counter.getRecvCount());
        MessageAgent.getMessage(0, 7);
        // Reading the same message again adds nothing.
        assertEquals(recv + 48, counter.getRecvCount());
        // no subject and no attached data: from + body + recipient
        Files.write(new File(mail, "8.txt").toPath(), "From: s@ex\nTo: me@ex\n\nbody\n".getBytes("UTF-8"));
        assertEquals("body", MessageAgent.getMessage(0, 8).getBody());
        // 4 for "s@ex", 4 for "body" and 5 for "me@ex": 13 more.
        assertEquals(recv + 48 + 4 + 4 + 5, counter.getRecvCount());
        MessageAgent.delete(0, 8);

        // The seen flag is per box: box 0 is set and box 1 stays unseen.
        MessageAgent.setSeen(0, true);
        assertTrue(MessageAgent.isSeen(0));
        MessageAgent.delete(0, 7);
        assertEquals(0, MessageAgent.size(0, true));
        assertFalse(MessageAgent.isSeen(1));
    }
}
