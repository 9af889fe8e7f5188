// Stand-in for the backend's push token registry (PushTokenManager): each device's push token, its
// source and the engagement SDK's user, with the account signed in on the session; a request
// without a device id or token answers 400.
package backend;

import com.google.gson.JsonObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class PushTokenEndpoints {

    private PushTokenEndpoints() {
    }

    static void install(BackendStandIn backend) {
        Map<String, JsonObject> devices = new ConcurrentHashMap<>();
        backend.on("/a/api/push/v2/token", request -> {
            JsonObject registration = request.json();
            if (!registration.has("deviceId") || !registration.has("token")) {
                return new BackendStandIn.Response(400, "{\"success\":false}");
            }
            BackendData.Account account = backend.data.account(request);
            registration.addProperty("uid", account != null ? account.uid : null);
            devices.put(registration.get("deviceId").getAsString(), registration);
            return BackendStandIn.Response.ok("{\"success\":true}");
        });
    }
}
