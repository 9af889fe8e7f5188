// Stand-in for the backend's debug cookies of a session (MetaDebugCookieApi): the cookies that a
// tester sets on the session (PUT under a type and name, the value in the body) and their list,
// in the order they were first set. Requests without a session answer 401.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class CookieEndpoints {

    private static final String PATH = "/i/api/cookies/v1/";

    private CookieEndpoints() {
    }

    static void install(BackendStandIn backend) {
        // Each session's cookies by "type/name".
        Map<String, Map<String, JsonObject>> cookiesBySession = new ConcurrentHashMap<>();
        backend.on(PATH, request -> {
            if (request.sessionToken() == null) return unauthorized();
            JsonArray cookies = new JsonArray();
            cookiesBySession.getOrDefault(request.sessionToken(), Map.of()).values().forEach(cookies::add);
            JsonObject response = new JsonObject();
            response.add("cookies", cookies);
            return BackendStandIn.Response.ok(response.toString());
        });
        backend.on(PATH + "{cookieType}/{cookieName}", request -> {
            if (request.sessionToken() == null) return unauthorized();
            if (!"PUT".equals(request.method)) return new BackendStandIn.Response(405, "{}");
            JsonObject cookie = new JsonObject();
            cookie.addProperty("type", request.param("cookieType"));
            cookie.addProperty("name", request.param("cookieName"));
            JsonElement value = request.json().get("value");
            cookie.add("value", value);
            cookiesBySession.computeIfAbsent(request.sessionToken(), token -> new LinkedHashMap<>())
                .put(request.param("cookieType") + "/" + request.param("cookieName"), cookie);
            return new BackendStandIn.Response(200, "{}");
        });
    }

    private static BackendStandIn.Response unauthorized() {
        return new BackendStandIn.Response(401, "{\"error\":\"no session\"}");
    }
}
