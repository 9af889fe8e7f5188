// Stand-in for the backend's account deletion (DeleteAccountService): starting a deletion keeps a
// request id and a six-digit code that the server mails to the account (no mail can be sent here);
// confirming it with that code deletes the account and signs it out of every session. The signed-in account's
// profile (ProfileApi; the app's tree names no path for it, so /a/api/user/profile is chosen): no request of the
// app gives a name, so its first name is made from the account's email (ann.lee@... -> Ann).
package backend;

import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.Map;

final class AccountEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountEndpoints() {
    }

    static void install(BackendStandIn backend) {
        BackendData data = backend.data;
        backend.on("/a/api/user/profile", TripsEndpoints.signedIn(data, 403, (account, request) -> {
            String name = account.email.substring(0, account.email.indexOf('@')).split("[^\\p{L}]")[0];
            return Map.of("firstName", name.isEmpty() ? account.email : name.substring(0, 1).toUpperCase() + name.substring(1));
        }));
        backend.on("/a/api/account/v1/delete", TripsEndpoints.signedIn(data, 403, (account, request) -> {
            account.deletionRequestId = data.newId("del-");
            account.deletionCode = String.format("%06d", RANDOM.nextInt(1_000_000));
            data.mailedCodes.put(account.email.toLowerCase(), account.deletionCode);
            return Map.of("requestId", account.deletionRequestId);
        }));
        backend.on("/a/api/account/v1/delete/confirm", TripsEndpoints.signedIn(data, 403, (account, request) -> {
            JsonObject body = request.json();
            boolean matches = account.deletionRequestId != null
                && account.deletionRequestId.equals(string(body, "requestId"))
                && account.deletionCode.equals(string(body, "verificationCode"));
            if (!matches) {
                return new BackendStandIn.Response(400, BackendStandIn.GSON.toJson(
                    TripsEndpoints.failure("WRONG_VERIFICATION_CODE", "The code doesn't match the one we emailed you.")));
            }
            data.accountsByEmail.remove(account.email.toLowerCase());
            data.sessions.values().forEach(session -> {
                if (session.account == account) session.account = null;
            });
            return Map.of();
        }));
    }

    private static String string(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }
}
