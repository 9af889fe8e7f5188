// Stand-in for the backend's session and sign-in service (SessionApi, LoginApi): sessions are
// keyed by the X-Session-Token the app sends, sign-up creates an account, login checks it and
// signs it in on the session, logout signs it out. The GeoIp country comes from
// data/geoip.json by the caller's address. Sign-in codes (magic codes) are kept per request id; the
// mail that would carry them can't be had. Google, Naver and external (SSO) sign-in can't be had: they refuse.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SessionEndpoints {

    private static final int SUCCESS = 0;
    private static final int ERROR = 2;
    private static final SecureRandom RANDOM = new SecureRandom();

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
        // Magic codes: a six-digit code under a request id (a given requestId gets a new code);
        // verifying the right code signs the account in, a sign-up's creating it first.
        backend.on("/a/api/auth/magicCode/login", request -> {
            String email = request.param("email");
            if (email == null || !data.accountsByEmail.containsKey(email.toLowerCase())) {
                return error("No account uses this email address.", "NO_SUCH_USER", "email");
            }
            return startMagicCode(data, request, new BackendData.MagicCode(email, false, false));
        });
        backend.on("/a/api/auth/magicCode/register", request -> {
            String email = request.param("email");
            if (email == null || !email.contains("@")) return error("Enter a valid email address.", "INVALID_EMAIL", "email");
            if (data.accountsByEmail.containsKey(email.toLowerCase())) {
                return error("An account with this email already exists.", "ACCOUNT_EXISTS", "email");
            }
            return startMagicCode(data, request, new BackendData.MagicCode(email, true, "true".equals(request.param("optIn"))));
        });
        BackendStandIn.Endpoint verify = request -> {
            BackendData.MagicCode magicCode = data.magicCodes.get(String.valueOf(request.param("requestId")));
            if (magicCode == null || !magicCode.code.equals(request.param("code"))) {
                return error("The code is incorrect or has expired.", "INVALID_CODE", "code");
            }
            data.magicCodes.remove(request.param("requestId"));
            BackendData.Account account = data.accountsByEmail.computeIfAbsent(magicCode.email.toLowerCase(),
                    key -> new BackendData.Account(data.newId("uid-"), magicCode.email, "", magicCode.optIn));
            data.session(request).account = account;
            return BackendStandIn.Response.ok(loginResponse(account, true));
        };
        backend.on("/a/api/auth/magicCode/login/verify", verify);
        backend.on("/a/api/auth/magicCode/register/verify", verify);
        // No account's company signs in elsewhere here: no external login types.
        backend.on("/a/api/auth/loginTypes", request -> BackendStandIn.Response.ok(Map.of("loginTypes", List.of())));
        BackendStandIn.Endpoint refused = request -> error("This sign-in service isn't available.", "SERVICE_UNAVAILABLE", null);
        backend.on("/a/api/auth/external", refused);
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

    private static BackendStandIn.Response startMagicCode(BackendData data, BackendStandIn.Request request, BackendData.MagicCode magicCode) {
        String requestId = request.param("requestId");
        BackendData.MagicCode earlier = requestId == null ? null : data.magicCodes.get(requestId);
        if (earlier == null) {
            requestId = data.newId("mc-");
        } else {
            magicCode = earlier;
        }
        magicCode.code = String.valueOf(100000 + RANDOM.nextInt(900000));
        data.magicCodes.put(requestId, magicCode);
        return BackendStandIn.Response.ok(Map.of("status", SUCCESS, "requestId", requestId));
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
