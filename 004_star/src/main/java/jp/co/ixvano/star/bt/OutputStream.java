/*
 * In-memory buffer for a request body; close tells the owning HttpConnection first, then closes
 * the buffer.
 */
package jp.co.ixvano.star.bt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

final class OutputStream extends ByteArrayOutputStream{

    private HttpConnection parent;

    OutputStream(HttpConnection parent) {
        this.parent = parent;
    }

public void close() throws IOException {
	parent.closeOutputStream();
        super.close();
    }
}
