// Stand-in for the market's billing server: answers order numbers, and "not paid" to every
// payment check. Run: java -cp stubs/target/classes stubs.Market PORT, with the phone's
// http.proxyHost/http.proxyPort pointing at it.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;

public final class Market implements HttpHandler {
    private static long orders;

    private Market() {
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("market billing stand-in on port " + server.getAddress().getPort());
    }

    /** Starts the server on the port (0: any free port). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", new Market());
        server.start();
        return server;
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0;) {
            body.write(b);
        }
        String params = "&" + body.toString("UTF-8") + "&";
        boolean post = "POST".equals(exchange.getRequestMethod());
        String answer = null;
        if (post && (path.equals("/iaccep/get_order_no") || path.equals("/iaccep/get_order_no_mth"))) {
            boolean complete = params.matches(".*&contents_id=[^&]+&.*") && params.matches(".*&item_id=[^&]+&.*");
            answer = complete ? "0/" + orderNo() : "2";
        } else if (post && path.equals("/iaccep/payment_status")) {
            answer = "1";
        }
        byte[] bytes = (answer == null ? "not found" : answer).getBytes("UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** A new order number of 20 characters. */
    private static synchronized String orderNo() {
        return String.format("%013d%07d", System.currentTimeMillis(), ++orders % 10000000);
    }
}
