// Stand-in for the backend's passkey sign-in (PasskeysService): autofill hands the session a new
// WebAuthn challenge for this server's host; login takes the authenticator's signed answer and
// refuses (status 2) one whose client data doesn't carry the challenge issued to the session, and
// else one whose credential no account holds: no call of the app registers a passkey, so no account
// holds one here and every credential is unknown.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class PasskeyEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    private PasskeyEndpoints() {
    }

    static void install(BackendStandIn backend) {
        Map<String, String> challengeBySession = new ConcurrentHashMap<>();
        backend.on("/a/api/auth/passkeys/autofill", request -> {
            byte[] bytes = new byte[32];
            RANDOM.nextBytes(bytes);
            String challenge = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
            challengeBySession.put(backend.data.session(request).token, challenge);
            JsonObject settings = new JsonObject();
            settings.addProperty("challenge", challenge);
            String host = request.header("Host");
            settings.addProperty("rpId", host == null ? "localhost" : host.replaceFirst(":\\d+$", ""));
            settings.addProperty("timeout", 60000);
            settings.addProperty("userVerification", "preferred");
            return BackendStandIn.Response.ok(settings.toString());
        });
        backend.on("/a/api/auth/passkeys/login", request -> {
            BackendData.Session session = backend.data.session(request);
            String issued = challengeBySession.remove(session.token);
            JsonObject answer = request.param("response") == null ? new JsonObject() : JsonParser.parseString(request.param("response")).getAsJsonObject();
            JsonElement clientData = answer.has("response") ? answer.getAsJsonObject("response").get("clientDataJSON") : null;
            String challenge = clientData == null ? null : JsonParser.parseString(new String(
                Base64.getUrlDecoder().decode(clientData.getAsString()), StandardCharsets.UTF_8)).getAsJsonObject().get("challenge").getAsString();
            if (issued == null || !issued.equals(challenge)) return error("The sign-in request has expired.", "INVALID_CHALLENGE");
            return error("This passkey is not known.", "UNKNOWN_CREDENTIAL");
        });
    }

    private static BackendStandIn.Response error(String message, String errorCode) {
        JsonObject response = new JsonObject();
        response.addProperty("status", 2);
        response.addProperty("message", message);
        response.addProperty("errorCode", errorCode);
        return BackendStandIn.Response.ok(response.toString());
    }
}
