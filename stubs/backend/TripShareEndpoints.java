// Stand-in for the backend's trip sharing (TripSharingService): the signed-in account shares its trips
// with people by email or by the uid of someone it shared with before; each share is kept in the trip's
// tripShares (TripShare's fields), a known account's email gets its uid and counts as confirmed, an
// unknown one a new uid. No invitation mail is sent (mail can't be had). A trip's link (its id and secret key)
// opens it for other accounts, which may add it to their trips (follow) without owning it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;

final class TripShareEndpoints {

    private TripShareEndpoints() {
    }

    static void install(BackendStandIn backend) {
        BackendData data = backend.data;
        // The people the account shared its trips with, as suggestions for sharing again.
        backend.on("/a/api/trips/v3/shareRecipients", TripsEndpoints.signedIn(data, 403, (account, request) -> {
            Map<String, JsonObject> recipients = new LinkedHashMap<>();
            for (TripsEndpoints.Trip trip : account.trips) {
                for (JsonElement each : shares(trip)) {
                    JsonObject share = each.getAsJsonObject();
                    JsonObject recipient = new JsonObject();
                    recipient.add("encodedUid", share.get("encodedUid"));
                    recipient.add("displayName", share.get("displayName"));
                    recipients.putIfAbsent(share.get("encodedUid").getAsString(), recipient);
                }
            }
            JsonArray list = new JsonArray();
            recipients.values().forEach(list::add);
            return list;
        }));
        backend.on("/a/api/trips/v3/shareTrip/add", TripsEndpoints.signedIn(data, (account, request) -> {
            TripsEndpoints.Trip trip = TripsEndpoints.find(account, request.param("encodedTripId"));
            if (trip == null) return TripsEndpoints.failure("TRIP_NOT_FOUND", "No such trip.");
            String email = request.param("emailAddress");
            JsonObject known = email == null ? recipient(account, request.param("encodedUid")) : null;
            if (email == null && known == null) return TripsEndpoints.failure("USER_NOT_FOUND", "No such person.");
            if (email == null) email = known.get("emailAddress").getAsString();
            if (!email.contains("@")) return TripsEndpoints.failure("INVALID_EMAIL", "Enter a valid email address.");
            if (email.equalsIgnoreCase(account.email)) return TripsEndpoints.failure("SHARE_WITH_SELF", "This is your own trip.");
            JsonObject share = share(data, trip, email, known != null ? known.get("encodedUid").getAsString() : null, Boolean.parseBoolean(request.param("editor")));
            if (Boolean.parseBoolean(request.param("shareNewTrips"))) {
                JsonArray newTripShares = account.preferences.getAsJsonArray("newTripShares");
                String address = email;
                newTripShares.asList().removeIf(each -> each.getAsJsonObject().get("emailAddress").getAsString().equalsIgnoreCase(address));
                JsonObject entry = new JsonObject();
                entry.addProperty("emailAddress", email);
                entry.add("editor", share.get("editor"));
                newTripShares.add(entry);
            }
            return updated(trip);
        }));
        backend.on("/a/api/trips/v3/shareTrip/update", TripsEndpoints.signedIn(data, (account, request) -> {
            TripsEndpoints.Trip trip = TripsEndpoints.find(account, request.param("encodedTripId"));
            if (trip == null) return TripsEndpoints.failure("TRIP_NOT_FOUND", "No such trip.");
            JsonObject share = find(trip, "encodedUid", request.param("encodedUid"));
            if (share == null) return TripsEndpoints.failure("NOT_FOUND", "The trip isn't shared with this person.");
            share.addProperty("editor", Boolean.parseBoolean(request.param("editor")));
            return updated(trip);
        }));
        // Adding a trip through its link (its secret key h) to the account's trips, which don't own it.
        backend.on("/a/api/trips/v3/{tripId}/follow", TripsEndpoints.signedIn(data, 403, (account, request) -> {
            TripsEndpoints.Trip trip = byHash(data, request.param("tripId"), request.param("h"));
            if (trip == null) return TripsEndpoints.notFound("trip");
            if (!account.trips.contains(trip)) {
                account.trips.add(trip);
                trip.followers.add(account);
            }
            return TripsEndpoints.success();
        }));
        backend.on("/trips/json/v3/shareTrip/delete", TripsEndpoints.signedIn(data, 403, (account, request) -> {
            TripsEndpoints.Trip trip = TripsEndpoints.find(account, request.param("encodedTripId"));
            JsonObject share = trip == null ? null : find(trip, "encodedUid", request.param("encodedUid"));
            if (share == null) return TripsEndpoints.notFound("trip share");
            shares(trip).remove(share);
            return TripsEndpoints.success();
        }));
    }

    /** The trip's share with [email], made if new (a known account's uid, else [uid] or a new one), as editor or not. */
    static JsonObject share(BackendData data, TripsEndpoints.Trip trip, String email, String uid, boolean editor) {
        JsonObject share = find(trip, "emailAddress", email);
        if (share == null) {
            BackendData.Account other = data.accountsByEmail.get(email.toLowerCase());
            share = new JsonObject();
            share.addProperty("encodedUid", other != null ? other.uid : uid != null ? uid : data.newId("uid-"));
            share.addProperty("emailAddress", email);
            share.addProperty("displayName", email.substring(0, email.indexOf('@')));
            share.addProperty("accountConfirmed", other != null);
            share.addProperty("owner", false);
            share.addProperty("currentUser", false);
            shares(trip).add(share);
        }
        share.addProperty("editor", editor);
        return share;
    }

    /** The trip of any account with this id and secret key, or null. */
    static TripsEndpoints.Trip byHash(BackendData data, String tripId, String hash) {
        for (BackendData.Account owner : data.accountsByEmail.values()) {
            TripsEndpoints.Trip trip = hash == null ? null : TripsEndpoints.find(owner, tripId);
            if (trip != null && hash.equals(trip.fields.get("tripHash").getAsString())) return trip;
        }
        return null;
    }

    /**
     * A trip's details as the account (null: signed out) sees them: a trip it only views or follows through its link isn't its
     * own; one it follows, among its trips, it may view.
     */
    static JsonObject viewed(BackendData.Account account, TripsEndpoints.Trip trip, JsonObject details) {
        JsonObject permissions = details.getAsJsonObject("trip").getAsJsonObject("permissions");
        if (account == null || !account.trips.contains(trip) || trip.followers.contains(account)) {
            permissions.addProperty("isOwner", false);
        }
        permissions.addProperty("isViewer", account != null && account.trips.contains(trip) && trip.followers.contains(account));
        return details;
    }

    private static JsonArray shares(TripsEndpoints.Trip trip) {
        if (!trip.fields.has("tripShares")) trip.fields.add("tripShares", new JsonArray());
        return trip.fields.getAsJsonArray("tripShares");
    }

    private static JsonObject find(TripsEndpoints.Trip trip, String key, String value) {
        for (JsonElement each : shares(trip)) {
            if (value != null && each.getAsJsonObject().get(key).getAsString().equalsIgnoreCase(value)) return each.getAsJsonObject();
        }
        return null;
    }

    /** A share of the account's trips with this uid: whom it names. */
    private static JsonObject recipient(BackendData.Account account, String encodedUid) {
        for (TripsEndpoints.Trip trip : account.trips) {
            JsonObject share = find(trip, "encodedUid", encodedUid);
            if (share != null) return share;
        }
        return null;
    }

    private static JsonObject updated(TripsEndpoints.Trip trip) {
        JsonObject response = TripsEndpoints.success();
        response.add("updatedTrip", TripsEndpoints.detailsJson(trip));
        return response;
    }
}
