/*
 * Runs the bt Connector against the local server and checks the HTTP exchange and the counts it
 * adds to BTCounter for GET, POST and DDP requests. The counter is a shared single instance, so
 * every test reads it before connecting and compares only the increase. Further tests check that
 * misuse is refused: connecting with the output stream still open, reading before connect, and a
 * negative count.
 */
package jp.co.ixvano.star.bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.docomostar.io.HttpConnection;

import java.io.InputStream;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.Connections;

public class ConnectorTest {
    private LocalServer server;
    private final BTCounter counter = BTCounter.getInstance();

    @Before
    public void start() throws Exception {
        Connections.register();
        server = new LocalServer();
    }

    @After
    public void stop() {
        server.server.stop(0);
    }

    /**
     * Each byte becomes one char, which is enough for the ASCII bodies used here.
     */
    private static String read(HttpConnection conn) throws Exception {
        InputStream in = conn.openInputStream();
        StringBuilder text = new StringBuilder();
        for (int b; (b = in.read()) >= 0;) {
            text.append((char) b);
        }
        return text.toString();
    }

    /** What calcRecv counts: the status line, the registered response headers and the body. */
    private static long received(HttpConnection conn, String... extraHeaders) {
        String date = conn.getHeaderField("Date");
        long count = 15 + 2 + ("Date".length() + date.length() + 2)
                + ("Content-Length".length() + String.valueOf(conn.getLength()).length() + 2)
                + ("Content-Type".length() + conn.getType().length() + 2) + conn.getLength();
        for (int i = 0; i < extraHeaders.length; i += 2) {
            count += extraHeaders[i].length() + extraHeaders[i + 1].length() + 2;
        }
        return count;
    }

    @Test
    public void getCountsRequestLineAndResponse() throws Exception {
        long sent = counter.getSendCount();
        long recv = counter.getRecvCount();
        HttpConnection conn = (HttpConnection) Connector.open(server.url("/page?q=1"));
        conn.connect();
        assertEquals("hello", read(conn));
        assertEquals("GET", server.method);
        // "GET" + "/page?q=1" + 12
        assertEquals(sent + 3 + 9 + 12, counter.getSendCount());
        assertEquals(recv + received(conn), counter.getRecvCount());
        // headers that are not registered are not passed on
        assertNull(conn.getHeaderField("content-type"));
        assertEquals("text/plain", conn.getHeaderField("Content-Type"));
        conn.close();
    }

    @Test
    public void postSendsBodyAndCountsItWithContentType() throws Exception {
        server.body = "answer".getBytes();
        long sent = counter.getSendCount();
        long recv = counter.getRecvCount();
        HttpConnection conn = (HttpConnection) Connector.open(server.url("/post"));
        // The tab inside the value is dropped when counted, leaving "text/plain" at 10 characters.
        conn.setRequestProperty("content-type", "text/\tplain");
        OutputStream out = conn.openOutputStream();
        out.write("a=1&b=2".getBytes());
        out.close();
        conn.connect();
        assertEquals("POST", server.method);
        assertEquals("a=1&b=2", server.sent);
        assertEquals("answer", read(conn));
        // "POST" + "/post" + 12 + "text/plain" without the control characters + body
        assertEquals(sent + 4 + 5 + 12 + 10 + 7, counter.getSendCount());
        assertEquals(recv + received(conn), counter.getRecvCount());
    }

    @Test
    public void ddpHeadersAreCountedAfterSetDDP() throws Exception {
        server.ddpResponse = "ok";
        DDPConnection conn = (DDPConnection) Connector.open(server.url("/d"));
        // setDDP comes before the header is set, and the counts are read after both, so only
        // connect adds to them.
        conn.setDDP();
        conn.setRequestProperty("X-DDP-Version", "10");
        long sent = counter.getSendCount();
        long recv = counter.getRecvCount();
        conn.connect();
        assertEquals("10", server.ddpVersion);
        // "GET" + "/d" + 12 + "X-DDP-VERSION" + "10" + 2
        assertEquals(sent + 3 + 2 + 12 + 13 + 2 + 2, counter.getSendCount());
        // The DDP response header is counted on top of the usual ones.
        assertEquals(recv + received(conn, "X-DDP-Response", "ok"), counter.getRecvCount());
    }

    @Test(expected = RuntimeException.class)
    public void connectWithOutputStreamLeftOpenIsRefused() throws Exception {
        HttpConnection conn = (HttpConnection) Connector.open(server.url("/"));
        // The stream is written but never closed, so connect is refused.
        conn.openOutputStream().write(1);
        conn.connect();
    }

    @Test(expected = RuntimeException.class)
    public void inputBeforeConnectIsRefused() throws Exception {
        ((HttpConnection) Connector.open(server.url("/"))).openInputStream();
    }

    @Test(expected = IllegalArgumentException.class)
    public void negativeCountIsRefused() {
        counter.countUpSendCounter(-1);
    }
}
