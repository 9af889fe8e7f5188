// Stand-in for the backend's session and sign-in service (SessionApi, LoginApi): sessions are
// keyed by the X-Session-Token the app sends, sign-up creates an account, login checks it and
// signs it in on the session (its answer names the session's token, one opened for a login sent without any),
// logout signs it out. The GeoIp country comes from
// data/geoip.json by the caller's address. Sign-in codes (magic codes) are kept per request id; the
// mail that would carry them can't be had; an account with a password is named when a code is asked with
// checkPasswordAuth. Google sign-in reads the account's email from the Google ID token's payload (its
// signature can't be checked here): a linked or new Google account signs in, an unlinked account with a
// password under that email asks for it (CONFIRM_PASSWORD) and linking checks it; a token that isn't one is
// refused. Naver's sign-in page (Naver's own can't be had) asks the Naver ID (an email) and returns to the app
// with an access token naming it, which signs that account in (a new one is made). An email of a company in
// data/companies.json signs in at its company (SSO): its login type is the company's sign-in page, whose own
// sign-in can't be had here, so the page at once returns to the app's link with a token; the token and the PKCE
// verifier of the login types' challenge sign the account in (a new one is made).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class SessionEndpoints {

    private static final int SUCCESS = 0;
    private static final int REDIRECT = 1;
    private static final int ERROR = 2;
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The app's link that a company's sign-in page returns to (the app's scheme). */
    private static final String APP_RETURN_LINK = "pelratra://externalAuthentication";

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
            return signIn(data, request, account, loginResponse(account, true));
        });
        backend.on("/a/api/auth/login", request -> {
            String email = request.param("email");
            BackendData.Account account = email == null ? null : data.accountsByEmail.get(email.toLowerCase());
            if (account == null || !account.password.equals(request.param("password"))) {
                return error("The email or password is incorrect.", "WRONG_CREDENTIALS", "password");
            }
            return signIn(data, request, account, loginResponse(account, "true".equals(request.param("returnUserInfo"))));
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
            BackendData.Account account = email == null ? null : data.accountsByEmail.get(email.toLowerCase());
            if (company(email) != null) {
                return error("This account signs in at its company.", "EXTERNAL_AUTH_REQUIRED", "email");
            }
            if (account == null) {
                return error("No account uses this email address.", "NO_SUCH_USER", "email");
            }
            if ("true".equals(request.param("checkPasswordAuth")) && !account.password.isEmpty()) {
                return error("This account signs in with its password.", "PASSWORD_AUTH_AVAILABLE", "email");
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
            return signIn(data, request, account, loginResponse(account, true));
        };
        backend.on("/a/api/auth/magicCode/login/verify", verify);
        backend.on("/a/api/auth/magicCode/register/verify", verify);
        // A company's email signs in at the company: its one login type is the company's sign-in page.
        backend.on("/a/api/auth/loginTypes", request -> {
            String email = request.param("email");
            if (company(email) == null || request.param("codeChallenge") == null) return BackendStandIn.Response.ok(Map.of("loginTypes", List.of()));
            String id = data.newId("sso-");
            data.externalSignIns.put(id, new BackendData.ExternalSignIn(email, request.param("codeChallenge")));
            String page = "http://" + request.header("Host") + "/a/sso/login?request=" + id;
            return BackendStandIn.Response.ok(Map.of("loginTypes", List.of(Map.of("authenticationUIUrl", page))));
        });
        // The company's sign-in page: returns to the app's link with a token, the server and the company's country.
        backend.on("/a/sso/login", request -> {
            BackendData.ExternalSignIn signIn = data.externalSignIns.remove(String.valueOf(request.param("request")));
            if (signIn == null) return new BackendStandIn.Response(404, "{\"error\":\"no such sign-in\"}");
            String token = data.newId("ext-") + "-" + RANDOM.nextInt(1_000_000);
            data.externalSignIns.put(token, signIn);
            JsonObject company = company(signIn.email);
            return BackendStandIn.Response.redirect(APP_RETURN_LINK + "?token=" + token + "&host=" + encode("http://" + request.header("Host"))
                    + "&countryCode=" + encode(company.get("countryCode").getAsString()) + "&countryName=" + encode(company.get("countryName").getAsString()));
        });
        // The token of the company's page, with the verifier whose SHA-256 is the challenge sent, signs its account in.
        backend.on("/a/api/auth/external", request -> {
            BackendData.ExternalSignIn signIn = data.externalSignIns.remove(String.valueOf(request.param("token")));
            String verifier = request.param("codeVerifier");
            if (signIn == null || verifier == null || !signIn.codeChallenge.equals(sha256(verifier))) {
                return error("The company sign-in has expired.", "INVALID_TOKEN", null);
            }
            BackendData.Account account = data.accountsByEmail.computeIfAbsent(signIn.email.toLowerCase(),
                    key -> new BackendData.Account(data.newId("uid-"), signIn.email, "", false));
            return signIn(data, request, account, loginResponse(account, true));
        });
        BackendStandIn.Endpoint refused = request -> error("This sign-in service isn't available.", "SERVICE_UNAVAILABLE", null);
        backend.on("/a/api/auth/google", request -> {
            String googleEmail = googleEmail(request.param("token"));
            if (googleEmail == null) return refused.answer(request);
            BackendData.Account account = data.accountsByEmail.values().stream()
                    .filter(linked -> googleEmail.equalsIgnoreCase(linked.googleEmail)).findFirst()
                    .orElse(data.accountsByEmail.get(googleEmail.toLowerCase()));
            if (account == null) {
                account = new BackendData.Account(data.newId("uid-"), googleEmail, "", false);
                data.accountsByEmail.put(googleEmail.toLowerCase(), account);
            } else if (account.googleEmail == null && !account.password.isEmpty()) {
                // The email's account has a password and isn't linked: the app asks for it to link them.
                JsonObject redirect = loginResponse(account, true);
                redirect.addProperty("status", REDIRECT);
                redirect.addProperty("message", "CONFIRM_PASSWORD");
                redirect.remove("uid");
                return BackendStandIn.Response.ok(redirect.toString());
            }
            account.googleEmail = googleEmail;
            return signIn(data, request, account, loginResponse(account, true));
        });
        // Naver's sign-in page: a form asking the Naver ID; sent, it returns to redirect_uri with the state and a token.
        Map<String, String> naverTokens = new ConcurrentHashMap<>();
        backend.on("/naver/oauth2.0/authorize", request -> {
            String redirect = request.param("redirect_uri");
            String state = request.param("state") == null ? "" : request.param("state");
            String id = request.param("id");
            if (redirect == null) return new BackendStandIn.Response(400, "{\"error\":\"no redirect_uri\"}");
            if (id == null || !id.contains("@")) {
                String form = "<form><input type=\"hidden\" name=\"redirect_uri\" value=\"" + html(redirect) + "\">"
                        + "<input type=\"hidden\" name=\"state\" value=\"" + html(state) + "\"><input name=\"id\" type=\"email\"><button>Log in</button></form>";
                return BackendStandIn.Response.bytes("text/html; charset=utf-8", form.getBytes(StandardCharsets.UTF_8));
            }
            String token = data.newId("naver-") + "-" + RANDOM.nextInt(1_000_000);
            naverTokens.put(token, id);
            return BackendStandIn.Response.redirect(redirect + "?access_token=" + encode(token) + "&state=" + encode(state));
        });
        backend.on("/a/api/auth/naver", request -> {
            String email = naverTokens.get(String.valueOf(request.param("token")));
            if (email == null) return error("The Naver sign-in has expired.", "INVALID_TOKEN", null);
            BackendData.Account account = data.accountsByEmail.computeIfAbsent(email.toLowerCase(),
                    key -> new BackendData.Account(data.newId("uid-"), email, "", false));
            return signIn(data, request, account, loginResponse(account, true));
        });
        // Links the token's Google account to the account of `email`; the app sends that account's
        // password in `formToken` (LoginController.linkGoogleAccount's last text argument).
        backend.on("/a/api/auth/google/link", request -> {
            String googleEmail = googleEmail(request.param("token"));
            String email = request.param("email");
            BackendData.Account account = email == null ? null : data.accountsByEmail.get(email.toLowerCase());
            String password = request.param("password") != null ? request.param("password") : request.param("formToken");
            if (googleEmail == null || account == null || account.password.isEmpty() || !account.password.equals(password)) {
                return error("The password is incorrect.", "WRONG_CREDENTIALS", "password");
            }
            account.googleEmail = googleEmail;
            return BackendStandIn.Response.ok(Map.of("status", SUCCESS));
        });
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
        data.mailedCodes.put(magicCode.email.toLowerCase(), magicCode.code);
        return BackendStandIn.Response.ok(Map.of("status", SUCCESS, "requestId", requestId));
    }

    /**
     * Signs the account in on the request's session; the answer names the session's token in X-Session-Token, as the
     * server's session cookie does, so that a login sent without one (after a sign-out) leaves the app the session it opened.
     */
    private static BackendStandIn.Response signIn(BackendData data, BackendStandIn.Request request, BackendData.Account account, JsonObject answer) {
        BackendData.Session session = data.session(request);
        session.account = account;
        BackendStandIn.Response response = BackendStandIn.Response.ok(answer);
        response.sessionToken = session.token;
        return response;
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

    /** The email in a Google ID token's payload (a JWT), or null for a token that isn't one. */
    private static String googleEmail(String token) {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length < 2) return null;
        try {
            JsonObject payload = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            return payload.has("email") ? payload.get("email").getAsString() : null;
        } catch (RuntimeException notAToken) {
            return null;
        }
    }

    /** The company of the email's domain in data/companies.json, or null. */
    private static JsonObject company(String email) {
        if (email == null || !email.contains("@")) return null;
        JsonElement company = BackendData.readJson("companies.json").getAsJsonObject().get(email.substring(email.indexOf('@') + 1).toLowerCase());
        return company == null ? null : company.getAsJsonObject();
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /** The URL-safe Base64 (no padding) of the text's SHA-256: a PKCE challenge of its verifier. */
    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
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
