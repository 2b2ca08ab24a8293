/*
 * Test HTTP server on a free local port. handle takes every path, records the method, URI, DDP
 * version header and body of the latest request and counts the requests; it answers with status
 * 200 and with the body, content type and optional DDP header the test has set. Tests change those
 * fields before connecting and read the recorded ones afterwards.
 */
package jp.co.ixvano.star.bt;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;

/** An HTTP server on this machine for the tests: answers every request with body, and keeps the last request. */
class LocalServer implements HttpHandler {
    /**
     * Kept visible so tests can stop it when they finish.
     */
    final HttpServer server;
    /**
     * Defaults a test may replace before connecting, as the image tests do.
     */
    byte[] body = "hello".getBytes();
    String type = "text/plain";
    /**
     * Sent as an extra response header only when not null.
     */
    String ddpResponse;
    /**
     * The number of requests handled, used to tell whether a connect really went out.
     */
    int requests;
    String method;
    String uri;
    String sent;
    String ddpVersion;

    LocalServer() throws IOException {
        // Port 0 lets the system choose a free port; url and proxy read the port that was bound.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // The root context matches every path, so any address on this host comes here.
        server.createContext("/", this);
        server.start();
    }

    String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    /** Sends the connections to other hosts to this server, as the phone's proxy does. */
    void proxy() {
        // These standard Java properties apply to the whole JVM, so connections to any host go to
        // this server from here on.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /**
     * Synchronized so the recorded fields always come from one request.
     */
    public synchronized void handle(HttpExchange exchange) throws IOException {
        requests++;
        method = exchange.getRequestMethod();
        uri = exchange.getRequestURI().toString();
        ddpVersion = exchange.getRequestHeaders().getFirst("X-DDP-Version");
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The body is read fully before answering, so POST data is recorded whole.
        for (int b; (b = in.read()) >= 0;) {
            out.write(b);
        }
        sent = out.toString("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type);
        if (ddpResponse != null) {
            exchange.getResponseHeaders().set("X-DDP-Response", ddpResponse);
        }
        // The fixed length matches the body written next, so the client gets Content-Length.
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
