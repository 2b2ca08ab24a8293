/*
 * Checks that both the bt and iarea connectors ask for consent before connecting to the two iarea
 * addresses, throw SecurityException without sending anything when it is refused, and stop asking
 * once it is given. Requests to other hosts go through the local server acting as proxy, and its
 * request count shows which connects really went out.
 */
package jp.co.ixvano.star.bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.docomostar.io.HttpConnection;

import org.junit.Test;

import stubs.Connections;
import stubs.Phone;

public class AgreementTest {
    /**
     * The two iarea addresses compared exactly; the same address with a query string is treated as
     * another address below.
     */
    private static final String IAREA = "http://iarea.docomo.ne.jp/iarea/iareaappli.cgi";
    private static final String IAREA_GEOCODE = "http://iarea.docomo.ne.jp/iarea/exiareaappli.cgi";

    @Test
    public void iareaAddressesAskForConsentUntilItIsGiven() throws Exception {
        Connections.register();
        LocalServer server = new LocalServer();
        // The proxy settings send requests for these outside hosts to the local server, so nothing
        // leaves the machine.
        server.proxy();

        // other addresses ask nothing (no answer is queued)
        ((HttpConnection) Connector.open(IAREA + "?lat=1")).connect();
        ((HttpConnection) jp.co.ixvano.star.iarea.Connector.open(server.url("/x"))).connect();
        // Neither connect asked anything, since no reply was queued, and both reached the server.
        assertEquals(2, server.requests);

        // A reply of 8 refuses consent; the connect throws and the server count stays at 2.
        Phone.answer(8);
        try {
            ((HttpConnection) jp.co.ixvano.star.iarea.Connector.open(IAREA)).connect();
            fail();
        } catch (SecurityException refused) {
        }
        Phone.answer(8);
        try {
            ((HttpConnection) Connector.open(IAREA_GEOCODE)).connect();
            fail();
        } catch (SecurityException refused) {
        }
        assertEquals(2, server.requests);

        // A reply of 4 gives consent; through the proxy the server sees the full address as the
        // request URI.
        Phone.answer(4);
        ((HttpConnection) Connector.open(IAREA)).connect();
        assertEquals(3, server.requests);
        assertEquals(IAREA, server.uri);

        // consent given: neither connector asks again
        ((HttpConnection) jp.co.ixvano.star.iarea.Connector.open(IAREA_GEOCODE)).connect();
        ((HttpConnection) Connector.open(IAREA)).connect();
        // Both connectors now connect without a prompt: two more requests, five in all.
        assertEquals(5, server.requests);
        server.server.stop(0);
    }
}
