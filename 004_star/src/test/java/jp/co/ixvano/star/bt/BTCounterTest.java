/*
 * Checks BTCounter's limits of 3 MB sent and 3 MB received: a connect that stays just under the
 * send limit still works, reaching the limit makes isConnectable false and makes the next connect
 * throw OverFlowException before any request goes out. When both limits are reached, the receive
 * message is reported.
 */
package jp.co.ixvano.star.bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.docomostar.io.HttpConnection;

import java.io.OutputStream;

import org.junit.Test;

import stubs.Connections;

public class BTCounterTest {
    /**
     * 3 × 1024 × 1024 = 3,145,728 bytes, the limit for both directions.
     */
    private static final long LIMIT = 3L * 1024 * 1024;

    @Test
    public void connectionsAreRefusedOnceThreeMegabytesWereSent() throws Exception {
        Connections.register();
        LocalServer server = new LocalServer();
        BTCounter counter = BTCounter.getInstance();
        assertEquals(LIMIT, counter.getRemainSendCount());
        assertEquals(LIMIT, counter.getRemainRecvCount());

        // one byte short of the limit: still connectable
        counter.countUpSendCounter(LIMIT - 1 - ("POST".length() + "/big".length() + 12 + 1));
        HttpConnection conn = (HttpConnection) Connector.open(server.url("/big"));
        OutputStream out = conn.openOutputStream();
        out.write('x');
        out.close();
        conn.connect();
        assertEquals(LIMIT - 1, counter.getSendCount());
        assertEquals(1, counter.getRemainSendCount());
        assertTrue(counter.isConnectable());

        // Two more bytes go one past the limit, yet the remaining count shows 0 rather than a
        // negative number.
        counter.countUpSendCounter(2);
        assertEquals(0, counter.getRemainSendCount());
        assertFalse(counter.isConnectable());
        assertEquals("送信量が上限に達しています", overflow(counter));
        int requests = server.requests;
        try {
            ((HttpConnection) Connector.open(server.url("/"))).connect();
            fail();
        } catch (OverFlowException expected) {
        }
        // The refused connect never reached the server.
        assertEquals(requests, server.requests);

        // the receive counter is checked first
        counter.countUpReceiveCounter(counter.getRemainRecvCount());
        assertEquals("受信量が上限に達しています", overflow(counter));
        server.server.stop(0);
    }

    /**
     * Returns the OverFlowException message, or null when the counter still allows connections.
     */
    private static String overflow(BTCounter counter) {
        try {
            counter.checkConnectable();
        } catch (OverFlowException e) {
            return e.getMessage();
        }
        return null;
    }
}
