// Stand-in for the backend's trips service (TripNotesService, TripsEventEditService, TripsService2,
// TripSummariesApi): trips belong to the account signed in on the request's session, which
// creates and edits them with the app's form fields (TripRequest, TripEventEditRepository); a
// request without a signed-in account answers NOT_LOGGED_IN, as the trips server does.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

final class TripsEndpoints {

    /** One stored trip: its fields as TripDetails names them, and its events as the app reads them. */
    static final class Trip {
        final String encodedTripId;
        final JsonObject fields = new JsonObject();
        final List<JsonObject> events = new ArrayList<>();

        Trip(String encodedTripId) {
            this.encodedTripId = encodedTripId;
        }
    }

    private static final long DAY = 86_400_000L;

    private TripsEndpoints() {
    }

    interface TripsAnswer {
        Object answer(BackendData.Account account, BackendStandIn.Request request);
    }

    /** Answers for the signed-in account, or NOT_LOGGED_IN. */
    static BackendStandIn.Endpoint signedIn(BackendData data, TripsAnswer answer) {
        return request -> {
            BackendData.Account account = data.account(request);
            if (account == null) return BackendStandIn.Response.ok(failure("NOT_LOGGED_IN", "Sign in to see your trips."));
            synchronized (account) {
                return BackendStandIn.Response.ok(answer.answer(account, request));
            }
        };
    }

    static void install(BackendStandIn backend) {
        BackendData data = backend.data;
        backend.on("/trips/json/v3/edit/trip", signedIn(data, (account, request) -> {
            String id = request.param("encodedTripId");
            Trip trip = id == null ? newTrip(data, account) : find(account, id);
            if (trip == null) return failure("TRIP_NOT_FOUND", "No such trip.");
            copy(request, trip.fields, "name", "tripName");
            copy(request, trip.fields, "destination", "destination");
            copy(request, trip.fields, "destinationId", "destinationId");
            copy(request, trip.fields, "notes", "notes");
            if (request.param("startDate") != null) trip.fields.addProperty("startTimestamp", Long.parseLong(request.param("startDate")));
            if (request.param("endDate") != null) trip.fields.addProperty("endTimestamp", Long.parseLong(request.param("endDate")));
            if (request.param("isBusinessTrip") != null) trip.fields.addProperty("isBusiness", Boolean.parseBoolean(request.param("isBusinessTrip")));
            touch(trip);
            return summariesAndDetails(account, trip);
        }));
        backend.on("/trips/json/v3/edit/{editType}", signedIn(data, (account, request) -> {
            if (!"flightSegment".equals(request.param("editType"))) return failure("UNSUPPORTED_EDIT", "This edit isn't supported.");
            String eventId = request.param("tripEventId");
            Trip trip;
            JsonObject event;
            if (eventId != null) {
                trip = tripOfEvent(account, Integer.parseInt(eventId));
                if (trip == null) return failure("EVENT_NOT_FOUND", "No such trip event.");
                event = event(trip, Integer.parseInt(eventId));
            } else {
                String tripId = request.param("encodedTripId");
                trip = tripId == null ? newTrip(data, account) : find(account, tripId);
                if (trip == null) return failure("TRIP_NOT_FOUND", "No such trip.");
                event = newEvent(data, trip, "FLIGHT");
                JsonObject leg = new JsonObject();
                leg.add("segments", new JsonArray());
                JsonArray legs = new JsonArray();
                legs.add(leg);
                event.add("legs", legs);
            }
            JsonArray legs = event.getAsJsonArray("legs");
            JsonArray segments = legs.get(intParam(request, "legnum", 0)).getAsJsonObject().getAsJsonArray("segments");
            int segnum = intParam(request, "segnum", 0);
            JsonObject segment = segnum < segments.size() ? segments.get(segnum).getAsJsonObject() : new JsonObject();
            if (segnum >= segments.size()) segments.add(segment);
            segment.addProperty("layover", false);
            copy(request, segment, "airlineCode", "marketingAirlineCode");
            copy(request, segment, "flightNumber", "marketingCarrierNumber");
            copy(request, segment, "departureAirportCode", "departureAirportCode");
            copy(request, segment, "arrivalAirportCode", "arrivalAirportCode");
            segment.addProperty("departureTimestamp", time(request, "departure"));
            segment.addProperty("arrivalTimestamp", time(request, "arrival"));
            copy(request, event, "confirmationNumber", "confirmationNumber");
            copy(request, event, "notes", "notes");
            event.addProperty("modifiedDate", System.currentTimeMillis());
            touch(trip);
            return summariesAndDetails(account, trip);
        }));
        backend.on("/trips/json/v3/booked", signedIn(data, (account, request) -> {
            Trip trip = find(account, request.param("encodedTripId"));
            JsonObject event = trip == null ? null : event(trip, Integer.parseInt(request.param("tripEventId")));
            if (event == null) return failure("EVENT_NOT_FOUND", "No such trip event.");
            event.addProperty("confirmationNumber", request.param("confNumber"));
            event.addProperty("isSavedEvent", false);
            touch(trip);
            return details(trip);
        }));
        backend.on("/trips/json/v3/{tripId}", signedIn(data, (account, request) -> {
            Trip trip = find(account, request.param("tripId"));
            return trip == null ? failure("TRIP_NOT_FOUND", "No such trip.") : details(trip);
        }));
        backend.on("/trips/json/v3/delete/trip", signedIn(data, (account, request) -> {
            Trip trip = find(account, request.param("encodedTripId"));
            if (trip == null) return failure("TRIP_NOT_FOUND", "No such trip.");
            account.trips.remove(trip);
            return summariesAndDetails(account, null);
        }));
        backend.on("/trips/json/v3/delete/event", signedIn(data, (account, request) -> {
            int eventId = Integer.parseInt(request.param("tripEventId"));
            Trip trip = tripOfEvent(account, eventId);
            if (trip == null) return failure("EVENT_NOT_FOUND", "No such trip event.");
            trip.events.remove(event(trip, eventId));
            touch(trip);
            return details(trip);
        }));
        backend.on("/trips/json/v3", signedIn(data, (account, request) -> summaries(account, null)));
        backend.on("/trips/json/v3/upcoming", signedIn(data, (account, request) -> summaries(account, true)));
        backend.on("/trips/json/v3/past", signedIn(data, (account, request) -> summaries(account, false)));
    }

    static Trip newTrip(BackendData data, BackendData.Account account) {
        Trip trip = new Trip(data.newId("T"));
        trip.fields.addProperty("encodedTripId", trip.encodedTripId);
        trip.fields.addProperty("shareUrl", TinyUrlEndpoints.shorten(data, "https://www.pelratra.com/trips/" + trip.encodedTripId));
        JsonObject permissions = new JsonObject();
        permissions.addProperty("isOwner", true);
        trip.fields.add("permissions", permissions);
        account.trips.add(trip);
        return trip;
    }

    static JsonObject newEvent(BackendData data, Trip trip, String type) {
        JsonObject event = new JsonObject();
        event.addProperty("type", type);
        event.addProperty("tripEventId", data.ids.incrementAndGet());
        event.addProperty("isCreatedOrModifiedByCurrentUser", true);
        trip.events.add(event);
        return event;
    }

    static Trip find(BackendData.Account account, String encodedTripId) {
        for (Trip trip : account.trips) {
            if (trip.encodedTripId.equals(encodedTripId)) return trip;
        }
        return null;
    }

    static Trip tripOfEvent(BackendData.Account account, int tripEventId) {
        for (Trip trip : account.trips) {
            if (event(trip, tripEventId) != null) return trip;
        }
        return null;
    }

    static JsonObject event(Trip trip, int tripEventId) {
        for (JsonObject event : trip.events) {
            if (event.get("tripEventId").getAsInt() == tripEventId) return event;
        }
        return null;
    }

    /** The trip's dates follow its events' times where the trip was given none. */
    static void touch(Trip trip) {
        trip.fields.addProperty("modificationTimestamp", System.currentTimeMillis());
        long start = Long.MAX_VALUE;
        long end = Long.MIN_VALUE;
        for (JsonObject event : trip.events) {
            for (String key : new String[]{"departureTimestamp", "arrivalTimestamp", "pickupTimestamp", "dropoffTimestamp", "checkinTimestamp", "checkoutTimestamp"}) {
                for (long time : times(event, key)) {
                    start = Math.min(start, time);
                    end = Math.max(end, time);
                }
            }
        }
        if (start != Long.MAX_VALUE) {
            if (!trip.fields.has("startTimestamp")) trip.fields.addProperty("startTimestamp", start);
            if (!trip.fields.has("endTimestamp")) trip.fields.addProperty("endTimestamp", end);
        }
    }

    private static List<Long> times(JsonObject event, String key) {
        List<Long> found = new ArrayList<>();
        if (event.has(key)) found.add(event.get(key).getAsLong());
        if (event.has("legs")) {
            event.getAsJsonArray("legs").forEach(leg -> leg.getAsJsonObject().getAsJsonArray("segments").forEach(segment -> {
                if (segment.getAsJsonObject().has(key)) found.add(segment.getAsJsonObject().get(key).getAsLong());
            }));
        }
        return found;
    }

    static boolean upcoming(Trip trip) {
        return !trip.fields.has("endTimestamp") || trip.fields.get("endTimestamp").getAsLong() + DAY > System.currentTimeMillis();
    }

    static JsonObject detailsJson(Trip trip) {
        JsonObject details = trip.fields.deepCopy();
        details.addProperty("upcoming", upcoming(trip));
        JsonArray events = new JsonArray();
        trip.events.forEach(events::add);
        details.add("eventDetails", events);
        return details;
    }

    static JsonObject summaryJson(Trip trip) {
        JsonObject summary = new JsonObject();
        for (String key : new String[]{"encodedTripId", "tripName", "destinationId", "startTimestamp", "endTimestamp", "modificationTimestamp", "shareUrl"}) {
            if (trip.fields.has(key)) summary.add(key, trip.fields.get(key));
        }
        if (trip.fields.has("destination")) summary.add("destinationName", trip.fields.get("destination"));
        summary.addProperty("owner", true);
        summary.addProperty("editor", true);
        summary.addProperty("upcoming", upcoming(trip));
        summary.addProperty("business", trip.fields.has("isBusiness") && trip.fields.get("isBusiness").getAsBoolean());
        List<String> types = new ArrayList<>();
        trip.events.forEach(event -> {
            if (!types.contains(event.get("type").getAsString())) types.add(event.get("type").getAsString());
        });
        summary.addProperty("majorTypes", String.join(",", types));
        return summary;
    }

    static JsonObject details(Trip trip) {
        JsonObject response = success();
        response.add("trip", detailsJson(trip));
        return response;
    }

    static JsonObject summariesAndDetails(BackendData.Account account, Trip trip) {
        JsonObject response = success();
        JsonArray upcoming = new JsonArray();
        JsonArray past = new JsonArray();
        account.trips.forEach(each -> (upcoming(each) ? upcoming : past).add(summaryJson(each)));
        response.add("upcomingSummaries", upcoming);
        response.add("pastSummaries", past);
        if (trip != null) response.add("trip", detailsJson(trip));
        return response;
    }

    /** All summaries (allSummaries), or the upcoming or past ones. */
    static JsonObject summaries(BackendData.Account account, Boolean upcoming) {
        JsonObject response = success();
        JsonArray all = new JsonArray();
        account.trips.stream().filter(trip -> upcoming == null || upcoming == upcoming(trip)).forEach(trip -> all.add(summaryJson(trip)));
        response.add("allSummaries", all);
        return response;
    }

    static JsonObject success() {
        JsonObject response = new JsonObject();
        response.addProperty("success", true);
        return response;
    }

    static JsonObject failure(String errorCode, String message) {
        JsonObject response = new JsonObject();
        response.addProperty("success", false);
        response.addProperty("errorCode", errorCode);
        response.addProperty("errorMessage", message);
        return response;
    }

    private static void copy(BackendStandIn.Request request, JsonObject into, String param, String field) {
        String value = request.param(param);
        if (value != null) into.addProperty(field, value);
    }

    private static int intParam(BackendStandIn.Request request, String name, int fallback) {
        String value = request.param(name);
        return value == null ? fallback : Integer.parseInt(value);
    }

    /** The day of {prefix}Date (epoch ms, UTC) at {prefix}Hour:{prefix}Minute. */
    private static long time(BackendStandIn.Request request, String prefix) {
        long date = Long.parseLong(request.param(prefix + "Date"));
        long day = Instant.ofEpochMilli(date).atZone(ZoneOffset.UTC).truncatedTo(ChronoUnit.DAYS).toInstant().toEpochMilli();
        return day + intParam(request, prefix + "Hour", 0) * 3_600_000L + intParam(request, prefix + "Minute", 0) * 60_000L;
    }
}
