/*
 * Checks how URLParse splits an address into protocol, host, port and file, the default ports and
 * path, and the forms it refuses with IOException.
 */
package jp.co.ixvano.star.bt;

import static org.junit.Assert.assertEquals;

import java.io.IOException;

import org.junit.Test;

public class URLParseTest {
    @Test
    public void partsAndDefaults() throws IOException {
        URLParse p = new URLParse("https://host.example:8443/a/b.cgi?x=1");
        assertEquals("https", p.protocol);
        assertEquals("host.example", p.host);
        assertEquals(8443, p.port);
        assertEquals("/a/b.cgi?x=1", p.file);

        // Without a port, https gets 443 and http gets 80; with no path, the file is "/".
        assertEquals(443, new URLParse("https://h").port);
        p = new URLParse("http://h");
        assertEquals(80, p.port);
        assertEquals("/", p.file);
        // Everything from "#" on is cut off, even the "?y" after it.
        assertEquals("/f", new URLParse("http://h/f#x?y").file);
        // a colon in the path, no port
        p = new URLParse("http://h/a:b");
        assertEquals("h", p.host);
        assertEquals("/a:b", p.file);
    }

    @Test
    public void malformedAddressesAreRefused() {
        // Refused: an empty host, port 0, a port that is not a number, and a port followed by a
        // path without "/".
        String[] bad = {"http:///path", "http://h:0/", "http://h:x/", "http://h:80path"};
        for (int i = 0; i < bad.length; i++) {
            try {
                new URLParse(bad[i]);
                throw new AssertionError(bad[i]);
            } catch (IOException expected) {
            }
        }
    }
}
