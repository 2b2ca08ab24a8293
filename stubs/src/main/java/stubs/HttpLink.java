// Stand-in for the phone platform: its http: and https: connections, made with the JDK's
// HttpURLConnection, so that http.proxyHost/http.proxyPort send them to a server on this machine.
package stubs;

import com.docomostar.io.DDPConnection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP request: method and properties are set before connect(); what was written to
 * openOutputStream() is sent as the body at connect(); the response is read after it.
 */
final class HttpLink implements DDPConnection {
    private final String url;
    private final HttpURLConnection http;
    private ByteArrayOutputStream body;
    private boolean ddp;

    HttpLink(String url) throws IOException {
        this.url = url;
        this.http = (HttpURLConnection) new URL(url).openConnection();
    }

    public void setDDP() {
        ddp = true;
    }

    public void setRequestMethod(String method) throws IOException {
        if (method != null) {
            http.setRequestMethod(method);
        }
    }

    public void setRequestProperty(String key, String value) {
        if (key != null && value != null) {
            http.setRequestProperty(key, value);
        }
    }

    public void setIfModifiedSince(long time) {
        http.setIfModifiedSince(time);
    }

    public OutputStream openOutputStream() {
        if (body == null) {
            body = new ByteArrayOutputStream();
        }
        return body;
    }

    public DataOutputStream openDataOutputStream() {
        return new DataOutputStream(openOutputStream());
    }

    public void connect() throws IOException {
        if (body != null) {
            http.setDoOutput(true);
            OutputStream out = http.getOutputStream();
            body.writeTo(out);
            out.close();
        }
        http.getResponseCode();
    }

    public InputStream openInputStream() throws IOException {
        if (http.getResponseCode() < 400) {
            return http.getInputStream();
        }
        InputStream error = http.getErrorStream();
        return error != null ? error : new ByteArrayInputStream(new byte[0]);
    }

    public DataInputStream openDataInputStream() throws IOException {
        return new DataInputStream(openInputStream());
    }

    public int getResponseCode() throws IOException {
        return http.getResponseCode();
    }

    public String getResponseMessage() throws IOException {
        return http.getResponseMessage();
    }

    public String getHeaderField(String name) {
        return http.getHeaderField(name);
    }

    public long getLength() {
        return http.getContentLengthLong();
    }

    public String getType() {
        return http.getContentType();
    }

    public String getEncoding() {
        return http.getContentEncoding();
    }

    public long getDate() {
        return http.getDate();
    }

    public long getExpiration() {
        return http.getExpiration();
    }

    public long getLastModified() {
        return http.getLastModified();
    }

    public String getURL() {
        return url;
    }

    public void close() {
        http.disconnect();
    }
}
