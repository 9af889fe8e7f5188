// Stand-in for the backend's trips preferences and mail-inbox sync (TripPreferencesApi,
// TripSubscriptionService): each account's notification flags, automatic shares of new trips,
// booking receipt senders, flight alert phones and emails, alert settings and inbox subscriptions, stored
// as the app sets them. The map-based calls' field names come from their callers where the tree gives them
// (emailAddress, editor, unshareExisting); for phones and alert emails the tree names none, so phoneNumber,
// newPhoneNumber, newEmailAddress, enabled and confirmationCode are chosen here; the alert settings
// (toggleAlerts, tripStatusAlerts, bookingConfirmations) keep whatever fields are sent. No text message or mail is sent: a phone's confirmation code is kept with the phone.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

final class TripPreferencesEndpoints {

    private static final String BASE = "/trips/json/v3/preferences";

    private TripPreferencesEndpoints() {
    }

    static JsonObject defaults() {
        JsonObject preferences = new JsonObject();
        preferences.addProperty("tripsNotificationsEnabled", true);
        preferences.addProperty("isEmailSyncRejected", false);
        preferences.add("newTripShares", new JsonArray());
        preferences.add("bookingReceiptSenders", new JsonArray());
        preferences.add("phones", new JsonArray());
        preferences.add("emails", new JsonArray());
        preferences.add("inboxSubscriptions", new JsonArray());
        return preferences;
    }

    static void install(BackendStandIn backend) {
        BackendData data = backend.data;
        backend.on(BASE, TripsEndpoints.signedIn(data, (account, request) -> overview(account)));
        backend.on(BASE + "/allAlerts/update", TripsEndpoints.signedIn(data, (account, request) -> {
            account.preferences.addProperty("tripsNotificationsEnabled", Boolean.parseBoolean(request.param("enabled")));
            return overview(account);
        }));
        backend.on(BASE + "/rejectEmailSync", TripsEndpoints.signedIn(data, (account, request) -> {
            account.preferences.addProperty("isEmailSyncRejected", true);
            return overview(account);
        }));
        backend.on(BASE + "/resetTripCalendarFeed", TripsEndpoints.signedIn(data, (account, request) -> {
            account.preferences.addProperty("calendarFeedUrl", "https://www.pelratra.com/trips/calendar/" + data.newId("feed-") + ".ics");
            return overview(account);
        }));
        backend.on("/trips/json/v3/userTripNotifications/override", TripsEndpoints.signedIn(data, (account, request) -> {
            TripsEndpoints.Trip trip = TripsEndpoints.find(account, request.param("encodedTripId"));
            if (trip == null) return TripsEndpoints.failure("TRIP_NOT_FOUND", "No such trip.");
            trip.fields.addProperty("userNotificationPreferences", Boolean.parseBoolean(request.param("enableNotifications")) ? "ENABLED" : "DISABLED");
            return TripsEndpoints.details(trip);
        }));
        backend.on(BASE + "/inboxResubscriptionNotifications/{inboxSubscriptionId}", TripsEndpoints.signedIn(data, (account, request) ->
            remove(account.preferences.getAsJsonArray("inboxSubscriptions"), "id", request.param("inboxSubscriptionId"))
                ? TripsEndpoints.success() : TripsEndpoints.failure("NOT_FOUND", "No such subscription.")));

        backend.on(BASE + "/bookingReceiptSenders", TripsEndpoints.signedIn(data, (account, request) -> list(account, "bookingReceiptSenders")));
        backend.on(BASE + "/bookingReceiptSenders/add", TripsEndpoints.signedIn(data, (account, request) -> {
            String email = email(request);
            if (email == null || !email.contains("@")) return TripsEndpoints.failure("INVALID_EMAIL", "Enter a valid email address.");
            JsonArray senders = account.preferences.getAsJsonArray("bookingReceiptSenders");
            if (indexOf(senders, "emailAddress", email) < 0) senders.add(entry("emailAddress", email));
            return list(account, "bookingReceiptSenders");
        }));
        backend.on(BASE + "/bookingReceiptSenders/delete", TripsEndpoints.signedIn(data, (account, request) -> {
            remove(account.preferences.getAsJsonArray("bookingReceiptSenders"), "emailAddress", email(request));
            return list(account, "bookingReceiptSenders");
        }));
        backend.on("/trips/mobile/resendConfirmationSender", TripsEndpoints.signedIn(data, (account, request) ->
            indexOf(account.preferences.getAsJsonArray("bookingReceiptSenders"), "emailAddress", email(request)) >= 0
                ? TripsEndpoints.success() : TripsEndpoints.failure("UNKNOWN_SENDER", "This address isn't one of your booking receipt senders.")));

        backend.on(BASE + "/newTripsShares", TripsEndpoints.signedIn(data, (account, request) -> {
            // The list's answer (NewTripSharesResponse) names the shares newTripsShares.
            JsonObject response = TripsEndpoints.success();
            response.add("newTripsShares", account.preferences.get("newTripShares").deepCopy());
            return response;
        }));
        BackendStandIn.Endpoint share = TripsEndpoints.signedIn(data, (account, request) -> {
            String email = email(request);
            if (email == null || !email.contains("@")) return TripsEndpoints.failure("INVALID_EMAIL", "Enter a valid email address.");
            JsonArray shares = account.preferences.getAsJsonArray("newTripShares");
            int index = indexOf(shares, "emailAddress", email);
            if (index < 0 && request.path.endsWith("/update")) return TripsEndpoints.failure("NOT_FOUND", "No share with this address.");
            JsonObject entry = index < 0 ? entry("emailAddress", email) : shares.get(index).getAsJsonObject();
            entry.addProperty("editor", Boolean.parseBoolean(request.param("editor")));
            if (index < 0) shares.add(entry);
            return list(account, "newTripShares");
        });
        backend.on(BASE + "/newTripsShares/add", share);
        backend.on(BASE + "/newTripsShares/update", share);
        backend.on(BASE + "/newTripsShares/delete", TripsEndpoints.signedIn(data, (account, request) -> {
            if (!remove(account.preferences.getAsJsonArray("newTripShares"), "emailAddress", email(request))) {
                return TripsEndpoints.failure("NOT_FOUND", "No share with this address.");
            }
            return list(account, "newTripShares");
        }));
        // Who shares their new trips with this account: the accounts whose shares name its email.
        BackendStandIn.Endpoint sharesWithMe = TripsEndpoints.signedIn(data, 403, (account, request) -> {
            JsonArray owners = new JsonArray();
            for (BackendData.Account other : data.accountsByEmail.values()) {
                JsonArray shares = other.preferences.getAsJsonArray("newTripShares");
                int index = indexOf(shares, "emailAddress", account.email);
                if (index >= 0 && "DELETE".equals(request.method) && other.email.equalsIgnoreCase(request.param("emailAddress"))) {
                    shares.remove(index);
                } else if (index >= 0) {
                    owners.add(entry("emailAddress", other.email));
                }
            }
            JsonObject response = TripsEndpoints.success();
            response.add("sharesTripsWithMe", owners);
            return response;
        });
        backend.on(BASE + "/sharesTripsWithMe", sharesWithMe);

        backend.on(BASE + "/flightStatusAlerts", TripsEndpoints.signedIn(data, (account, request) -> alerts(account)));
        backend.on(BASE + "/flightStatusAlerts/addPhone", TripsEndpoints.signedIn(data, (account, request) -> {
            String number = phone(request);
            if (number == null) return TripsEndpoints.failure("INVALID_PHONE", "Enter a phone number.");
            JsonArray phones = account.preferences.getAsJsonArray("phones");
            if (indexOf(phones, "phoneNumber", number) >= 0) return TripsEndpoints.failure("PHONE_EXISTS", "This phone is already added.");
            JsonObject phone = entry("phoneNumber", number);
            phone.addProperty("confirmed", false);
            phone.addProperty("confirmationCode", newCode(data));
            phones.add(phone);
            return list(account, "phones");
        }));
        backend.on(BASE + "/flightStatusAlerts/updatePhone", TripsEndpoints.signedIn(data, (account, request) -> {
            JsonObject phone = phoneOf(account, request);
            if (phone == null) return TripsEndpoints.failure("NOT_FOUND", "No such phone.");
            if (request.param("newPhoneNumber") != null) {
                phone.addProperty("phoneNumber", request.param("newPhoneNumber"));
                phone.addProperty("confirmed", false);
                phone.addProperty("confirmationCode", newCode(data));
            }
            if (request.param("enabled") != null) phone.addProperty("enabled", Boolean.parseBoolean(request.param("enabled")));
            return list(account, "phones");
        }));
        backend.on(BASE + "/flightStatusAlerts/resendPhoneConfirmation", TripsEndpoints.signedIn(data, (account, request) -> {
            JsonObject phone = phoneOf(account, request);
            if (phone == null) return TripsEndpoints.failure("NOT_FOUND", "No such phone.");
            phone.addProperty("confirmationCode", newCode(data));
            return list(account, "phones");
        }));
        backend.on(BASE + "/flightStatusAlerts/confirmPhone", TripsEndpoints.signedIn(data, (account, request) -> {
            JsonObject phone = phoneOf(account, request);
            if (phone == null) return TripsEndpoints.failure("NOT_FOUND", "No such phone.");
            if (!phone.get("confirmationCode").getAsString().equals(request.param("confirmationCode"))) {
                return TripsEndpoints.failure("WRONG_CODE", "The code doesn't match.");
            }
            phone.addProperty("confirmed", true);
            return list(account, "phones");
        }));
        backend.on(BASE + "/flightStatusAlerts/deletePhone", TripsEndpoints.signedIn(data, (account, request) ->
            remove(account.preferences.getAsJsonArray("phones"), "phoneNumber", phone(request))
                ? list(account, "phones") : TripsEndpoints.failure("NOT_FOUND", "No such phone.")));

        backend.on(BASE + "/flightStatusAlerts/addEmail", TripsEndpoints.signedIn(data, (account, request) -> {
            String email = email(request);
            if (email == null || !email.contains("@")) return TripsEndpoints.failure("INVALID_EMAIL", "Enter a valid email address.");
            JsonArray emails = account.preferences.getAsJsonArray("emails");
            if (indexOf(emails, "emailAddress", email) >= 0) return TripsEndpoints.failure("EMAIL_EXISTS", "This email is already added.");
            JsonObject entry = entry("emailAddress", email);
            entry.addProperty("enabled", true);
            emails.add(entry);
            return alerts(account);
        }));
        backend.on(BASE + "/flightStatusAlerts/updateEmail", TripsEndpoints.signedIn(data, (account, request) -> {
            JsonArray emails = account.preferences.getAsJsonArray("emails");
            int index = indexOf(emails, "emailAddress", email(request));
            if (index < 0) return TripsEndpoints.failure("NOT_FOUND", "No such email.");
            String newEmail = request.param("newEmailAddress");
            if (newEmail != null && !newEmail.contains("@")) return TripsEndpoints.failure("INVALID_EMAIL", "Enter a valid email address.");
            if (newEmail != null) emails.get(index).getAsJsonObject().addProperty("emailAddress", newEmail);
            if (request.param("enabled") != null) emails.get(index).getAsJsonObject().addProperty("enabled", Boolean.parseBoolean(request.param("enabled")));
            return alerts(account);
        }));
        backend.on(BASE + "/flightStatusAlerts/deleteEmail", TripsEndpoints.signedIn(data, (account, request) ->
            remove(account.preferences.getAsJsonArray("emails"), "emailAddress", email(request))
                ? alerts(account) : TripsEndpoints.failure("NOT_FOUND", "No such email.")));
        backend.on(BASE + "/flightStatusAlerts/toggleAlerts", settings(data, "flightStatusAlerts"));
        backend.on(BASE + "/tripStatusAlerts/update", settings(data, "tripStatusAlerts"));
        backend.on(BASE + "/bookingConfirmations/update", settings(data, "bookingConfirmations"));

        // The mail provider's consent page (the provider can't be had; the app opens it on its server): the user consents at
        // once, and the page returns to the app's link (redirect_uri) with a consent code and that link.
        backend.on("/inbox/{platform}/consent", request -> {
            String returnLink = request.param("redirect_uri");
            if (returnLink == null) return new BackendStandIn.Response(400, "{\"error\":\"no redirect_uri\"}");
            String link = URLEncoder.encode(returnLink, StandardCharsets.UTF_8);
            return BackendStandIn.Response.redirect(returnLink + "?code=" + data.newId("consent-") + "&redirect_uri=" + link);
        });
        // Inbox sync: the mail provider's consent (the code) can't be had, so any code given subscribes the account's email.
        backend.on("/k/run/inbox/requests/{platform}/subscription", TripsEndpoints.signedIn(data, 401, (account, request) -> {
            if (request.param("code") == null || request.param("code").isEmpty()) return TripsEndpoints.failure("INVALID_CODE", "No consent code.");
            JsonObject response = TripsEndpoints.success();
            response.addProperty("requestId", data.newId("subscribe-"));
            response.addProperty("platform", request.param("platform"));
            response.addProperty("email", account.email);
            // The app posts this answer back as it reads it (no fields of its own), so the request is kept here.
            account.preferences.add("pendingInboxRequest", response);
            return response;
        }));
        backend.on("/inbox/{platform}/subscribe", TripsEndpoints.signedIn(data, 401, (account, request) -> {
            JsonElement pending = account.preferences.remove("pendingInboxRequest");
            if (pending == null) return TripsEndpoints.failure("INVALID_REQUEST", "No subscription request.");
            JsonObject subscription = entry("id", data.newId("inbox-"));
            subscription.addProperty("platform", request.param("platform"));
            subscription.addProperty("email", pending.getAsJsonObject().get("email").getAsString());
            account.preferences.getAsJsonArray("inboxSubscriptions").add(subscription);
            // The subscribed inbox's booking mails become trips.
            InboxBookings.importMailbox(data, account, subscription.get("email").getAsString());
            return TripsEndpoints.success();
        }));
        backend.on("/k/run/inbox/requests/{platform}/unsubscription", TripsEndpoints.signedIn(data, 401, (account, request) -> {
            for (JsonElement each : account.preferences.getAsJsonArray("inboxSubscriptions")) {
                JsonObject subscription = each.getAsJsonObject();
                if (subscription.get("platform").getAsString().equals(request.param("platform"))
                    && subscription.get("email").getAsString().equalsIgnoreCase(request.param("email"))) {
                    JsonObject response = TripsEndpoints.success();
                    response.addProperty("requestId", subscription.get("id").getAsString());
                    // As for a subscription, the app posts the answer back without fields of its own.
                    account.preferences.add("pendingInboxRemoval", response);
                    return response;
                }
            }
            return TripsEndpoints.failure("NOT_FOUND", "No inbox subscription for this email.");
        }));
        backend.on("/inbox/{platform}/unsubscribe", TripsEndpoints.signedIn(data, 401, (account, request) -> {
            JsonElement pending = account.preferences.remove("pendingInboxRemoval");
            String id = pending == null ? null : pending.getAsJsonObject().get("requestId").getAsString();
            return remove(account.preferences.getAsJsonArray("inboxSubscriptions"), "id", id)
                ? TripsEndpoints.success() : TripsEndpoints.failure("NOT_FOUND", "No such subscription.");
        }));
    }

    private static JsonObject overview(BackendData.Account account) {
        JsonObject response = TripsEndpoints.success();
        JsonObject overview = new JsonObject();
        for (String key : new String[]{"tripsNotificationsEnabled", "isEmailSyncRejected", "calendarFeedUrl", "flightStatusAlerts", "tripStatusAlerts", "bookingConfirmations"}) {
            if (account.preferences.has(key)) overview.add(key, account.preferences.get(key));
        }
        overview.add("inboxSubscriptions", account.preferences.get("inboxSubscriptions"));
        JsonArray outlook = new JsonArray();
        for (JsonElement each : account.preferences.getAsJsonArray("inboxSubscriptions")) {
            if ("outlook".equals(each.getAsJsonObject().get("platform").getAsString())) outlook.add(each.getAsJsonObject().get("email"));
        }
        overview.add("outlookInboxScrapers", outlook);
        response.add("overview", overview);
        return response;
    }

    /** Stores the sent form fields (true and false as booleans) under the key; answers the overview. */
    private static BackendStandIn.Endpoint settings(BackendData data, String key) {
        return TripsEndpoints.signedIn(data, (account, request) -> {
            if (!account.preferences.has(key)) account.preferences.add(key, new JsonObject());
            JsonObject settings = account.preferences.getAsJsonObject(key);
            request.params.forEach((name, value) -> {
                if ("true".equals(value) || "false".equals(value)) settings.addProperty(name, Boolean.parseBoolean(value));
                else settings.addProperty(name, value);
            });
            return overview(account);
        });
    }

    private static JsonObject alerts(BackendData.Account account) {
        JsonObject response = list(account, "phones");
        response.add("emails", account.preferences.get("emails").deepCopy());
        return response;
    }

    private static JsonObject list(BackendData.Account account, String key) {
        JsonObject response = TripsEndpoints.success();
        response.add(key, account.preferences.get(key).deepCopy());
        return response;
    }

    private static String email(BackendStandIn.Request request) {
        return request.param("emailAddress") != null ? request.param("emailAddress") : request.param("email");
    }

    private static String phone(BackendStandIn.Request request) {
        return request.param("phoneNumber");
    }

    private static JsonObject phoneOf(BackendData.Account account, BackendStandIn.Request request) {
        JsonArray phones = account.preferences.getAsJsonArray("phones");
        int index = indexOf(phones, "phoneNumber", phone(request));
        return index < 0 ? null : phones.get(index).getAsJsonObject();
    }

    private static String newCode(BackendData data) {
        return String.valueOf(100_000 + Math.floorMod(data.ids.incrementAndGet() * 7_919, 900_000));
    }

    private static JsonObject entry(String key, String value) {
        JsonObject entry = new JsonObject();
        entry.addProperty(key, value);
        return entry;
    }

    private static int indexOf(JsonArray array, String key, String value) {
        for (int i = 0; value != null && i < array.size(); i++) {
            if (array.get(i).getAsJsonObject().get(key).getAsString().equalsIgnoreCase(value)) return i;
        }
        return -1;
    }

    private static boolean remove(JsonArray array, String key, String value) {
        int index = indexOf(array, key, value);
        if (index >= 0) array.remove(index);
        return index >= 0;
    }
}
