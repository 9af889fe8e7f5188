// Stand-in for the backend's session and sign-in service (SessionApi, LoginApi): sessions are
// keyed by the X-Session-Token the app sends, sign-up creates an account, login checks it and
// signs it in on the session, logout signs it out. The GeoIp country comes from
// data/geoip.json by the caller's address. Google and Naver sign-in can't be had: they refuse.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;

final class SessionEndpoints {

    private static final int SUCCESS = 0;
    private static final int ERROR = 2;

    private SessionEndpoints() {
    }

    static void install(BackendStandIn backend) {
        BackendData data = backend.data;
        backend.on("/a/api/session", request -> BackendStandIn.Response.ok(sessionInfo(data.session(request), request)));
        backend.on("/a/api/auth/signup", request -> {
            String email = request.param("email");
            String password = request.param("password");
            if (email == null || !email.contains("@")) return error("Enter a valid email address.", "INVALID_EMAIL", "email");
            if (password == null || password.isEmpty()) return error("Enter a password.", "INVALID_PASSWORD", "password");
            BackendData.Account account = new BackendData.Account(data.newId("uid-"), email, password, "true".equals(request.param("optIn")));
            if (data.accountsByEmail.putIfAbsent(email.toLowerCase(), account) != null) {
                return error("An account with this email already exists.", "ACCOUNT_EXISTS", "email");
            }
            data.session(request).account = account;
            return BackendStandIn.Response.ok(loginResponse(account, true));
        });
        backend.on("/a/api/auth/login", request -> {
            String email = request.param("email");
            BackendData.Account account = email == null ? null : data.accountsByEmail.get(email.toLowerCase());
            if (account == null || !account.password.equals(request.param("password"))) {
                return error("The email or password is incorrect.", "WRONG_CREDENTIALS", "password");
            }
            data.session(request).account = account;
            return BackendStandIn.Response.ok(loginResponse(account, "true".equals(request.param("returnUserInfo"))));
        });
        backend.on("/a/api/auth/forgotPassword", request -> {
            String email = request.param("email");
            if (email == null || !data.accountsByEmail.containsKey(email.toLowerCase())) {
                return error("No account uses this email address.", "UNKNOWN_EMAIL", "email");
            }
            return BackendStandIn.Response.ok(Map.of("status", SUCCESS));
        });
        backend.on("/a/api/auth/logout", request -> {
            data.session(request).account = null;
            return BackendStandIn.Response.ok("{}");
        });
        BackendStandIn.Endpoint refused = request -> error("This sign-in service isn't available.", "SERVICE_UNAVAILABLE", null);
        backend.on("/a/api/auth/google", refused);
        backend.on("/a/api/auth/naver", refused);
        backend.on("/a/api/auth/google/link", refused);
    }

    private static Map<String, Object> sessionInfo(BackendData.Session session, BackendStandIn.Request request) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("token", session.token);
        info.put("sid", session.sid);
        if (session.account != null) {
            info.put("uid", session.account.uid);
            info.put("emailAddress", session.account.email);
        }
        String country = geoIpCountry(request.remoteAddress);
        Map<String, Object> geoIp = new LinkedHashMap<>();
        geoIp.put("countryCode", country);
        geoIp.put("isLocaleMatchingUIPromptEnabled", country != null);
        info.put("geoIPSettings", geoIp);
        return info;
    }

    /** The country of the address's longest matching prefix in data/geoip.json, or null. */
    static String geoIpCountry(String address) {
        String country = null;
        int longest = -1;
        for (Map.Entry<String, JsonElement> range : BackendData.readJson("geoip.json").getAsJsonObject().entrySet()) {
            if (address.startsWith(range.getKey()) && range.getKey().length() > longest) {
                longest = range.getKey().length();
                country = range.getValue().getAsString();
            }
        }
        return country;
    }

    private static JsonObject loginResponse(BackendData.Account account, boolean withUserInfo) {
        JsonObject response = new JsonObject();
        response.addProperty("status", SUCCESS);
        response.addProperty("uid", account.uid);
        if (withUserInfo) {
            JsonObject userInfo = new JsonObject();
            userInfo.addProperty("uid", account.uid);
            userInfo.addProperty("userEmail", account.email);
            userInfo.addProperty("accountName", account.email.substring(0, account.email.indexOf('@')));
            response.add("userInfo", userInfo);
        }
        return response;
    }

    private static BackendStandIn.Response error(String message, String errorCode, String errorField) {
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("status", ERROR);
        response.put("message", message);
        response.put("errorCode", errorCode);
        if (errorField != null) response.put("errorField", errorField);
        return BackendStandIn.Response.ok(response);
    }
}
