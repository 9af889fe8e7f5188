// Stand-in for the backend's data-sharing (CCPA) setting (DataSharingApi): whether the user's data
// may be shared, kept per signed-in account, or per session without one; allowed until set.
package backend;

import com.google.gson.JsonObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class PrivacyEndpoints {

    private PrivacyEndpoints() {
    }

    static void install(BackendStandIn backend) {
        Map<String, Boolean> allowedByUser = new ConcurrentHashMap<>();
        backend.on("/a/api/privacy/dataSharing", request -> {
            BackendData.Session session = backend.data.session(request);
            String user = session.account != null ? session.account.uid : session.token;
            if ("POST".equals(request.method)) {
                allowedByUser.put(user, Boolean.parseBoolean(request.param("allowDataSharing")));
            }
            JsonObject response = new JsonObject();
            response.addProperty("allowDataSharing", allowedByUser.getOrDefault(user, true));
            response.addProperty("privacyUrl", "/privacy");
            return BackendStandIn.Response.ok(response.toString());
        });
    }
}
