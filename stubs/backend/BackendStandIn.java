// Stand-in for the app's backend servers, which can't be had here: a plain HTTP server on this
// machine's loopback address. Each part registers the endpoints its jobs call, and a handler
// answers from what the request holds. Paths nobody registered answer 404.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendStandIn implements AutoCloseable {

    /** Answers one request: the status and a JSON body. */
    public interface Endpoint {
        Response answer(HttpExchange exchange) throws IOException;
    }

    public static final class Response {
        final int status;
        final String json;

        public Response(int status, String json) {
            this.status = status;
            this.json = json;
        }
    }

    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final List<String> trackingEventBatches = new CopyOnWriteArrayList<>();

    /** Starts on a free port of 127.0.0.1. */
    public BackendStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::dispatch);
        server.start();
        // Built in: the tracking events endpoint (VestigoApi) keeps each posted batch (a JSON array).
        on("/a/api/vestigo/v1/events", exchange -> {
            trackingEventBatches.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            return new Response(200, "{}");
        });
    }

    /** The tracking event batches posted so far, oldest first, each as the JSON array it came as. */
    public List<String> trackingEventBatches() {
        return trackingEventBatches;
    }

    /** The base URL the app's server setting is pointed at, ending in a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Registers the endpoint for a path, such as "/api/v1/trips". */
    public BackendStandIn on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
        return this;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
        Response response = endpoint == null
            ? new Response(404, "{\"error\":\"no such endpoint\"}")
            : endpoint.answer(exchange);
        byte[] body = response.json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(response.status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
