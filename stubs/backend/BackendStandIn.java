// Stand-in for the app's backend servers, which can't be had here: a plain HTTP server on this
// machine's loopback address that holds the endpoints the app's jobs call. Each area (the *Endpoints
// classes that the constructor installs) puts its endpoints on it; they answer from what the request holds, from what earlier requests stored
// in BackendData and from the data files in stubs/backend/data. Paths no area holds answer 404.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendStandIn implements AutoCloseable {

    static final Gson GSON = new Gson();

    /** Answers one request: the status and a JSON body. */
    public interface Endpoint {
        Response answer(Request request) throws IOException;
    }

    public static final class Response {
        final int status;
        final String json;
        /** Where a redirect (302) sends the caller, else null. */
        String location;
        /** A body other than JSON (such as a zip), sent with its content type in place of the JSON; else null. */
        byte[] bytes;
        String contentType;
        /** The session token the answer names (a sign-in's session), sent as X-Session-Token; else null. */
        String sessionToken;

        public Response(int status, String json) {
            this.status = status;
            this.json = json;
        }

        static Response redirect(String location) {
            Response response = new Response(302, "{}");
            response.location = location;
            return response;
        }

        static Response bytes(String contentType, byte[] bytes) {
            Response response = new Response(200, "");
            response.contentType = contentType;
            response.bytes = bytes;
            return response;
        }

        static Response ok(Object body) {
            return new Response(200, body instanceof String ? (String) body : GSON.toJson(body));
        }
    }

    /** One received request: method, path, query and form fields, body, headers and the path's {names}. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        final String remoteAddress;
        public final Map<String, String> headers = new HashMap<>();
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, List<String>> paramLists = new HashMap<>();
        final Map<String, String> pathParams = new HashMap<>();
        final String body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = exchange.getRequestURI().getRawQuery();
            remoteAddress = exchange.getRemoteAddress().getAddress().getHostAddress();
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            decodeForm(query);
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                decodeForm(body);
            }
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** A query or form field, or a {name} of the path. */
        public String param(String name) {
            String value = params.get(name);
            return value != null ? value : pathParams.get(name);
        }

        /** Every value of a field sent more than once, such as a list field of a form. */
        List<String> paramList(String name) {
            return paramLists.getOrDefault(name, List.of());
        }

        public JsonObject json() {
            JsonElement element = body.isBlank() ? null : JsonParser.parseString(body);
            return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }

        /** The session token the app's SessionInterceptor sends. */
        String sessionToken() {
            return header("X-Session-Token");
        }

        private void decodeForm(String text) {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                int equals = pair.indexOf('=');
                String key = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
                String value = URLDecoder.decode(equals < 0 ? "" : pair.substring(equals + 1), StandardCharsets.UTF_8);
                params.put(key, value);
                paramLists.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }
    }

    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Map<String, Request> lastRequests = new ConcurrentHashMap<>();
    private final HttpServer server;
    final BackendData data;
    /** The currency each user's requests last carried (CurrencyEndpoints). */
    final Map<String, String> lastCurrency = new ConcurrentHashMap<>();
    private final List<String> trackingEventBatches = new CopyOnWriteArrayList<>();

    /** Starts on a free port of 127.0.0.1 with every area's endpoints installed. */
    public BackendStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        data = new BackendData();
        SessionEndpoints.install(this);
        TinyUrlEndpoints.install(this);
        TripsEndpoints.install(this);
        ConfigEndpoints.install(this);
        CarSearchEndpoints.install(this);
        TripPreferencesEndpoints.install(this);
        TravelerEndpoints.install(this);
        CartEndpoints.install(this);
        FlightStatusEndpoints.install(this);
        FrontDoorEndpoints.install(this);
        CookieEndpoints.install(this);
        HotelReviewsEndpoints.install(this);
        CarSearchV8Endpoints.install(this);
        PrivacyEndpoints.install(this);
        AccountEndpoints.install(this);
        SmartyEndpoints.install(this);
        SearchHistoryEndpoints.install(this);
        ExploreEndpoints.install(this);
        PasskeyEndpoints.install(this);
        PriceAlertEndpoints.install(this);
        TripShareEndpoints.install(this);
        HotelSearchEndpoints.install(this);
        FlightSearchEndpoints.install(this);
        PushTokenEndpoints.install(this);
        CurrencyEndpoints.install(this);
        SitePageEndpoints.install(this);
        // The tracking events endpoint (VestigoApi) keeps each posted batch (a JSON array).
        on("/a/api/vestigo/v1/events", request -> {
            trackingEventBatches.add(request.body);
            return new Response(200, "{}");
        });
        server.createContext("/", this::dispatch);
        server.start();
    }

    /** The tracking event batches posted so far, oldest first, each as the JSON array it came as. */
    public List<String> trackingEventBatches() {
        return trackingEventBatches;
    }

    /** The last code (sign-in, account deletion) mailed to [email]: what its inbox would show (no mail can be sent here), or null. */
    public String mailedCode(String email) {
        return data.mailedCodes.get(email.toLowerCase());
    }

    /** The base URL the app's server setting is pointed at, ending in a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Registers the endpoint for a path, such as "/api/v1/trips"; a segment written as {name} matches any
     * one segment and is read with Request.param(name). Used by the areas of this folder.
     */
    public BackendStandIn on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
        return this;
    }

    /** The last request received on a path, as the server's access log holds it; null if none came. */
    public Request lastRequest(String path) {
        return lastRequests.get(path);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        lastRequests.put(request.path, request);
        CurrencyEndpoints.note(this, request);
        Endpoint endpoint = endpoints.get(request.path);
        if (endpoint == null) endpoint = matchTemplate(request);
        Response response;
        try {
            response = endpoint == null
                ? new Response(404, "{\"error\":\"no such endpoint\"}")
                : endpoint.answer(request);
        } catch (RuntimeException e) {
            response = new Response(400, GSON.toJson(Map.of("error", String.valueOf(e.getMessage()))));
        }
        byte[] body = response.bytes != null ? response.bytes : response.json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", response.bytes != null ? response.contentType : "application/json; charset=utf-8");
        if (response.location != null) exchange.getResponseHeaders().set("Location", response.location);
        if (response.sessionToken != null) exchange.getResponseHeaders().set("X-Session-Token", response.sessionToken);
        exchange.sendResponseHeaders(response.status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The registered path whose {name} segments match the request's path; the exact segments win ties. */
    private Endpoint matchTemplate(Request request) {
        String[] segments = request.path.split("/");
        Endpoint best = null;
        int bestExact = -1;
        Map<String, String> bestParams = null;
        for (Map.Entry<String, Endpoint> entry : endpoints.entrySet()) {
            String[] template = entry.getKey().split("/");
            if (template.length != segments.length || !entry.getKey().contains("{")) continue;
            Map<String, String> found = new HashMap<>();
            int exact = 0;
            boolean matches = true;
            for (int i = 0; i < template.length && matches; i++) {
                if (template[i].startsWith("{") && template[i].endsWith("}")) {
                    found.put(template[i].substring(1, template[i].length() - 1), URLDecoder.decode(segments[i], StandardCharsets.UTF_8));
                } else if (template[i].equals(segments[i])) {
                    exact++;
                } else {
                    matches = false;
                }
            }
            if (matches && exact > bestExact) {
                best = entry.getValue();
                bestExact = exact;
                bestParams = found;
            }
        }
        if (bestParams != null) request.pathParams.putAll(bestParams);
        return best;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
