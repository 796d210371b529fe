/*
 * STAND-IN: the ad server is not reachable here. This is a plain stand-in for its GET /c2s, so that
 * the SDK's ad requests get an answer computed from the request. It is not the real server.
 */
package nativesdk.ad.adcore.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers GET /c2s?sourceid=...&limit=...&exclude=...&market=... (as Urls.buildGetAppListURL builds
 * it, also when the request comes through an HTTP proxy) with {"ads":{"ad":[{"clickURL":...}]}}.
 */
public class AdServer {

    static final int DEFAULT_LIMIT = 3;

    private final HttpServer server;
    /** The query of the last /c2s request, decoded; null before the first. */
    public volatile Map<String, String> lastQuery;

    private AdServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/c2s", this::handle);
        server.start();
    }

    /** Starts a server on the port, or on a free one for 0. */
    public static AdServer start(int port) throws IOException {
        return new AdServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> query = parseQuery(uri.getRawQuery());
        lastQuery = query;
        String sourceId = query.getOrDefault("sourceid", "");
        if (sourceId.isEmpty()) {
            reply(exchange, 400, "{\"error\":\"bad request\"}");
            return;
        }
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : DEFAULT_LIMIT;
        List<String> exclude = Arrays.asList(query.getOrDefault("exclude", "").split(","));
        boolean market = "google".equals(query.get("market"));
        StringBuilder ads = new StringBuilder();
        for (int i = 1, n = 0; n < limit; i++) {
            String pkg = "com.example.app" + i;
            if (exclude.contains(pkg)) {
                continue;
            }
            String clickUrl = market ? "market://details?id=" + pkg
                    : "http://" + exchange.getRequestHeaders().getFirst("Host") + "/click?pkg=" + pkg;
            ads.append(n++ == 0 ? "" : ",").append("{\"clickURL\":\"").append(clickUrl).append("\"}");
        }
        reply(exchange, 200, "{\"ads\":{\"ad\":[" + ads + "]}}");
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the stand-in on the port given (8080 when none) until the process is stopped. */
    public static void main(String[] args) throws IOException {
        AdServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in ad server on 127.0.0.1:" + server.port());
    }
}
