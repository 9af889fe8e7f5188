// Stand-in for the backend's record of the currency each user last chose: the `currency` that the
// app's requests carry (CurrencyRepository adds it to each), kept per signed-in account, else per
// session; GET /a/api/currency/lastSelected answers it (none before any request carried one).
package backend;

import com.google.gson.JsonObject;

final class CurrencyEndpoints {

    static final String LAST_SELECTED = "/a/api/currency/lastSelected";

    private CurrencyEndpoints() {
    }

    private static String user(BackendStandIn backend, BackendStandIn.Request request) {
        BackendData.Session session = backend.data.session(request);
        return session.account != null ? session.account.uid : session.token;
    }

    static void install(BackendStandIn backend) {
        backend.on(LAST_SELECTED, request -> {
            JsonObject response = new JsonObject();
            response.addProperty("currencyCode", backend.lastCurrency.get(user(backend, request)));
            return BackendStandIn.Response.ok(response.toString());
        });
    }

    /** Keeps the currency a request carries for its user; the fetch's own carries the device's current one, not a choice. */
    static void note(BackendStandIn backend, BackendStandIn.Request request) {
        String currency = request.param("currency");
        if (currency != null && request.sessionToken() != null && !LAST_SELECTED.equals(request.path)) {
            BackendData.Session session = backend.data.sessions.get(request.sessionToken());
            if (session != null) backend.lastCurrency.put(session.account != null ? session.account.uid : session.token, currency);
        }
    }
}
