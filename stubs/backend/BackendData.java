// Stand-in for the backend servers' storage: the accounts, sessions, short links and trips that
// earlier requests stored, held in memory while the stand-in runs, and the servers' own data
// read from the files in stubs/backend/data (read on each use, so a run may edit them).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class BackendData {

    /** The folder of the data files: the system property backend.data, else stubs/backend/data under the working folder. */
    static final Path DATA_DIR = Paths.get(System.getProperty("backend.data", "stubs/backend/data"));

    static final class Account {
        final String uid;
        final String email;
        String password;
        final boolean optIn;
        final List<TripsEndpoints.Trip> trips = new ArrayList<>();
        /** Traveler profiles (AccountTraveler fields), each with its id. */
        final List<JsonObject> travelers = new ArrayList<>();
        /** Trips preferences: flags, shares, receipt senders, alert phones, inbox subscriptions. */
        final JsonObject preferences = TripPreferencesEndpoints.defaults();
        /** A started account deletion (AccountEndpoints): its id and the code mailed for it. */
        String deletionRequestId;
        String deletionCode;
        /** The Google account's email linked to this account (SessionEndpoints' Google sign-in), or null. */
        String googleEmail;
        /** The price alerts the account created on searches (PriceAlertEndpoints): id, searchKey, currency. */
        final List<JsonObject> searchAlerts = new ArrayList<>();
        /** Booking mails imported from the account's subscribed inboxes (InboxBookings), by the trip event made of each. */
        final Map<Integer, JsonObject> bookingMails = new java.util.HashMap<>();
        /** The boarding passes of those mails, by their encoded id. */
        final Map<String, JsonObject> boardingPasses = new java.util.HashMap<>();

        Account(String uid, String email, String password, boolean optIn) {
            this.uid = uid;
            this.email = email;
            this.password = password;
            this.optIn = optIn;
        }
    }

    static final class Session {
        final String token;
        final String sid;
        Account account;

        Session(String token, String sid) {
            this.token = token;
            this.sid = sid;
        }
    }

    final Map<String, Account> accountsByEmail = new ConcurrentHashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** Short link hash to the link it was made for. */
    final Map<String, String> tinyUrls = new ConcurrentHashMap<>();
    final AtomicInteger ids = new AtomicInteger(1000);
    /** Car searches by searchId: their startParameters and results, as CarSearchEndpoints answered them. */
    final Map<String, JsonObject> carSearches = new ConcurrentHashMap<>();
    /** Stays searches by searchId: what their first poll asked, as HotelSearchEndpoints answered them. */
    final Map<String, JsonObject> hotelSearches = new ConcurrentHashMap<>();

    /** The searches each user ran (by account uid, else session token), oldest first, as SearchHistoryEndpoints lists them. */
    final Map<String, List<JsonObject>> searchHistory = new ConcurrentHashMap<>();

    /** Keeps a search the request started in its user's history: its type, id, when and what was searched. */
    void recordSearch(BackendStandIn.Request request, String type, String searchId, JsonObject parameters) {
        Session session = session(request);
        JsonObject search = parameters.deepCopy();
        search.addProperty("type", type);
        search.addProperty("searchId", searchId);
        search.addProperty("searchedAt", System.currentTimeMillis());
        searchHistory.computeIfAbsent(session.account != null ? session.account.uid : session.token, user -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(search);
    }

    /** Sign-in codes by request id: the email, the code sent (by mail, which can't be had) and whether it signs up. */
    final Map<String, MagicCode> magicCodes = new ConcurrentHashMap<>();
    /** The last code mailed to each email (lower case): a sign-in code or an account deletion's. */
    final Map<String, String> mailedCodes = new ConcurrentHashMap<>();

    static final class MagicCode {
        final String email;
        final boolean signup;
        final boolean optIn;
        String code;

        MagicCode(String email, boolean signup, boolean optIn) {
            this.email = email;
            this.signup = signup;
            this.optIn = optIn;
        }
    }

    /**
     * External (company SSO) sign-ins by the id of their company sign-in page, then by the token that page returned
     * to the app: the email and the PKCE challenge the app sent with the login types.
     */
    final Map<String, ExternalSignIn> externalSignIns = new ConcurrentHashMap<>();

    static final class ExternalSignIn {
        final String email;
        final String codeChallenge;

        ExternalSignIn(String email, String codeChallenge) {
            this.email = email;
            this.codeChallenge = codeChallenge;
        }
    }

    String newId(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    /** The session of the sent token, opened under that token if the server has none; a request without one gets a new token. */
    Session session(BackendStandIn.Request request) {
        String token = request.sessionToken();
        String key = token == null || token.isEmpty() ? UUID.randomUUID().toString() : token;
        return sessions.computeIfAbsent(key, t -> new Session(t, newId("sid-")));
    }

    /** The account signed in on the request's session, or null. */
    Account account(BackendStandIn.Request request) {
        return session(request).account;
    }

    /** A data file of stubs/backend/data, parsed. */
    static JsonElement readJson(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(DATA_DIR.resolve(name)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("backend data file missing: " + DATA_DIR.resolve(name), e);
        }
    }
}
