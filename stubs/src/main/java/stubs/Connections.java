// Stand-in for the phone platform: its connection schemes http:, https:, resource:/// and
// scratchpad:///, registered with microemu-cldc's javax.microedition.io.Connector.
package stubs;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;

import javax.microedition.io.Connection;
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.StreamConnection;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorAdapter;

public final class Connections extends ConnectorAdapter {
    private Connections() {
    }

    /**
     * Registers the phone's connection schemes. The phone's start, the library's example and the
     * tests call it before any connection is opened.
     */
    public static void register() {
        if (System.getProperty("microedition.encoding") == null) {
            System.setProperty("microedition.encoding", "Shift_JIS");
        }
        Connections schemes = new Connections();
        String[] names = {"http", "https", "resource", "scratchpad"};
        for (int i = 0; i < names.length; i++) {
            ImplFactory.registerGCF(names[i], schemes);
        }
    }

    public Connection open(String name, int mode, boolean timeouts) throws IOException {
        if (name.startsWith("http:") || name.startsWith("https:")) {
            return new HttpLink(name);
        }
        if (name.startsWith("resource:///")) {
            String path = name.substring("resource:///".length());
            if (Thread.currentThread().getContextClassLoader().getResource(path) == null) {
                throw new ConnectionNotFoundException(name);
            }
            return new Store(path, -1);
        }
        if (name.startsWith("scratchpad:///")) {
            // scratchpad:///N;pos=P: the application's scratchpad N from byte P
            String rest = name.substring("scratchpad:///".length());
            int semi = rest.indexOf(";pos=");
            String index = semi < 0 ? rest : rest.substring(0, semi);
            long pos = semi < 0 ? 0 : Long.parseLong(rest.substring(semi + 5));
            return new Store("scratchpad" + index, pos);
        }
        throw new ConnectionNotFoundException(name);
    }

    /** A resource (pos -1) or a scratchpad file in star.data, read or written from pos. */
    private static final class Store implements StreamConnection {
        private final String name;
        private final long pos;

        Store(String name, long pos) {
            this.name = name;
            this.pos = pos;
        }

        public InputStream openInputStream() throws IOException {
            if (pos < 0) {
                return Thread.currentThread().getContextClassLoader().getResourceAsStream(name);
            }
            File file = Phone.file(name);
            if (!file.exists()) {
                return new ByteArrayInputStream(new byte[0]);
            }
            return Channels.newInputStream(FileChannel.open(file.toPath()).position(pos));
        }

        public DataInputStream openDataInputStream() throws IOException {
            return new DataInputStream(openInputStream());
        }

        public OutputStream openOutputStream() throws IOException {
            if (pos < 0) {
                throw new IOException("resource is read-only: " + name);
            }
            return Channels.newOutputStream(FileChannel.open(Phone.file(name).toPath(),
                    StandardOpenOption.CREATE, StandardOpenOption.WRITE).position(pos));
        }

        public DataOutputStream openDataOutputStream() throws IOException {
            return new DataOutputStream(openOutputStream());
        }

        /**
         * Closing does nothing in this stub, so the store can still be opened and read or written
         * after close(), unlike a connection under the CLDC Generic Connection Framework, where a
         * closed connection throws IOException on any further I/O call.
         */
        public void close() {
        }
    }
}
