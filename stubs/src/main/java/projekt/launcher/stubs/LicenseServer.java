package projekt.launcher.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in for the licence server, which is not rebuilt here: a local HTTP server that refuses
 * every request (403). Only tests start it and point the validation address at it.
 */
public final class LicenseServer {
    /** The Java system property that points the hidden validation address elsewhere. */
    public static final String URL_PROPERTY = "launcher.validation.url";

    private final HttpServer server;
    public int requests;

    public LicenseServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requests++;
                exchange.getRequestBody().readAllBytes();
                exchange.sendResponseHeaders(403, -1);
                exchange.close();
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
