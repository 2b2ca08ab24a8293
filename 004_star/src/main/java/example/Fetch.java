/*
 * Command-line example that opens the address in the first argument through the library's
 * Connector, reads the whole response body a byte at a time to count its length, and prints the
 * status, that length and BTCounter's totals of sent, received and remaining bytes.
 */
package example;

import java.io.InputStream;

import javax.microedition.io.Connection;

import jp.co.ixvano.star.bt.BTCounter;
import jp.co.ixvano.star.bt.Connector;
import stubs.Connections;

/**
 * The library's example: opens the address given as argument through bt.Connector, then prints
 * the length of the body and BTCounter's counts.
 */
public class Fetch {
    public static void main(String[] args) throws Exception {
        Connections.register();
        // args[0] must be present; the address goes through Connector, so the request is counted
        // against the limits.
        Connection conn = Connector.open(args[0]);
        com.docomostar.io.HttpConnection http = (com.docomostar.io.HttpConnection) conn;
        http.connect();
        InputStream in = http.openInputStream();
        int length = 0;
        // Reading to end of stream makes the whole body pass through the connection before the
        // counters are printed.
        while (in.read() >= 0) {
            length++;
        }
        System.out.println(http.getResponseCode() + " " + args[0] + ": body " + length + " bytes");
        http.close();
        // The counter is a single shared instance, so these totals include every connection made
        // in this process.
        BTCounter counter = BTCounter.getInstance();
        System.out.println("sent " + counter.getSendCount() + " bytes, received "
                + counter.getRecvCount() + " bytes, remaining " + counter.getRemainSendCount()
                + " / " + counter.getRemainRecvCount());
    }
}
