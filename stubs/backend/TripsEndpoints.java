// Stand-in for the backend's trips service (TripNotesService, TripsEventEditService, TripsService2,
// TripSummariesApi, InaccuracyService): trips belong to the account signed in on the request's session, which
// creates and edits them with the app's form fields (TripRequest, TripEventEditRepository); a
// request without a signed-in account answers NOT_LOGGED_IN, as the trips server does, but for a trip
// fetched with its link's secret key, which anyone may view. A car or a stay of a search it
// answered is saved for later in a trip (a CAR_RENTAL or HOTEL event), re-priced from that search and listed by dates (getSaved).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalDate;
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
        final List<JsonObject> notes = new ArrayList<>();
        /** The accounts that added this trip to theirs through its link (TripShareEndpoints' follow). */
        final List<BackendData.Account> followers = new ArrayList<>();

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

    /** Answers for the signed-in account, or NOT_LOGGED_IN in the body (the /trips/json endpoints). */
    static BackendStandIn.Endpoint signedIn(BackendData data, TripsAnswer answer) {
        return signedIn(data, 200, answer);
    }

    /**
     * Answers for the signed-in account; without one, the status given (403 for the /a/api endpoints, 401 for
     * the /i/api ones), or NOT_LOGGED_IN in the body when it is 200. An answer that is a Response is sent as it is.
     */
    static BackendStandIn.Endpoint signedIn(BackendData data, int statusWhenSignedOut, TripsAnswer answer) {
        return request -> {
            BackendData.Account account = data.account(request);
            if (account == null) {
                return new BackendStandIn.Response(statusWhenSignedOut, BackendStandIn.GSON.toJson(failure("NOT_LOGGED_IN", "Sign in to see your trips.")));
            }
            synchronized (account) {
                Object answered = answer.answer(account, request);
                return answered instanceof BackendStandIn.Response ? (BackendStandIn.Response) answered : BackendStandIn.Response.ok(answered);
            }
        };
    }

    static BackendStandIn.Response notFound(String what) {
        return new BackendStandIn.Response(404, BackendStandIn.GSON.toJson(failure("NOT_FOUND", "No such " + what + ".")));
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
            // The leg's check-in reminder: online check-in opens a day before its first flight.
            legs.get(intParam(request, "legnum", 0)).getAsJsonObject()
                .addProperty("notificationStartTime", segments.get(0).getAsJsonObject().get("departureTimestamp").getAsLong() - DAY);
            copy(request, event, "confirmationNumber", "confirmationNumber");
            copy(request, event, "notes", "notes");
            event.addProperty("modifiedDate", System.currentTimeMillis());
            touch(trip);
            // The answer points the app at the segment just saved.
            JsonObject answer = summariesAndDetails(account, trip);
            answer.getAsJsonObject("trip").addProperty("focusTripEventId", event.get("tripEventId").getAsInt());
            answer.getAsJsonObject("trip").addProperty("focusLegnum", intParam(request, "legnum", 0));
            answer.getAsJsonObject("trip").addProperty("focusSegnum", segnum < segments.size() ? segnum : segments.size() - 1);
            return answer;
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
        BackendStandIn.Endpoint signedInTrip = signedIn(data, (account, request) -> {
            Trip trip = find(account, request.param("tripId"));
            // Another account's trip opens with its secret key (h), as a trip this one doesn't own.
            if (trip == null) trip = TripShareEndpoints.byHash(data, request.param("tripId"), request.param("h"));
            return trip == null ? failure("TRIP_NOT_FOUND", "No such trip.") : TripShareEndpoints.viewed(account, trip, details(trip));
        });
        // A trip's link (its id and secret key) opens it signed out too, as a trip the viewer doesn't own.
        backend.on("/trips/json/v3/{tripId}", request -> {
            Trip shared = data.account(request) == null ? TripShareEndpoints.byHash(data, request.param("tripId"), request.param("h")) : null;
            return shared == null ? signedInTrip.answer(request) : BackendStandIn.Response.ok(TripShareEndpoints.viewed(null, shared, details(shared)));
        });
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
            JsonObject event = event(trip, eventId);
            String legnum = request.param("legnum");
            if (legnum != null && event.has("legs") && event.getAsJsonArray("legs").size() > 1) {
                event.getAsJsonArray("legs").remove(Integer.parseInt(legnum));
            } else {
                trip.events.remove(event);
            }
            touch(trip);
            return details(trip);
        }));
        // Several events of one trip at once: the event ids as a JSON array in the body.
        backend.on("/trips/json/v3/delete/events/{tripId}", signedIn(data, (account, request) -> {
            Trip trip = find(account, request.param("tripId"));
            if (trip == null) return failure("TRIP_NOT_FOUND", "No such trip.");
            List<JsonObject> events = new ArrayList<>();
            for (var id : com.google.gson.JsonParser.parseString(request.body).getAsJsonArray()) {
                JsonObject event = event(trip, id.getAsInt());
                if (event == null) return failure("EVENT_NOT_FOUND", "No such trip event.");
                events.add(event);
            }
            trip.events.removeAll(events);
            touch(trip);
            return summariesAndDetails(account, trip);
        }));
        backend.on("/trips/json/v3/edit/travelers", signedIn(data, (account, request) -> {
            int eventId = Integer.parseInt(request.param("tripEventId"));
            Trip trip = tripOfEvent(account, eventId);
            if (trip == null) return failure("EVENT_NOT_FOUND", "No such trip event.");
            List<String> names = request.paramList("name");
            List<String> tickets = request.paramList("ticketNumber");
            List<String> loyalty = request.paramList("loyaltyNumber");
            JsonArray travelers = new JsonArray();
            for (int i = 0; i < names.size(); i++) {
                JsonObject traveler = new JsonObject();
                traveler.addProperty("name", names.get(i));
                if (i < tickets.size() && !tickets.get(i).isEmpty()) traveler.addProperty("ticketNumber", tickets.get(i));
                if (i < loyalty.size() && !loyalty.get(i).isEmpty()) traveler.addProperty("loyaltyNumber", loyalty.get(i));
                travelers.add(traveler);
            }
            event(trip, eventId).add("travelers", travelers);
            touch(trip);
            return details(trip);
        }));
        backend.on("/trips/json/v3/move/event", signedIn(data, (account, request) -> {
            int eventId = Integer.parseInt(request.param("tripEventId"));
            Trip from = tripOfEvent(account, eventId);
            if (from == null) return failure("EVENT_NOT_FOUND", "No such trip event.");
            String targetId = request.param("targetTripId");
            Trip to = targetId != null ? find(account, targetId) : null;
            if (to == null && request.param("newTripName") == null) return failure("TRIP_NOT_FOUND", "No such trip.");
            if (to == null) {
                to = newTrip(data, account);
                to.fields.addProperty("tripName", request.param("newTripName"));
            }
            JsonObject event = event(from, eventId);
            from.events.remove(event);
            to.events.add(event);
            // A trip left with nothing in it goes.
            boolean oldTripDeleted = from.events.isEmpty() && from.notes.isEmpty();
            if (oldTripDeleted) account.trips.remove(from);
            touch(from);
            touch(to);
            JsonObject response = success();
            JsonArray all = new JsonArray();
            account.trips.forEach(each -> all.add(summaryJson(each)));
            response.add("allSummaries", all);
            response.add("newTrip", details(to));
            if (!oldTripDeleted) response.add("oldTrip", details(from));
            // Both trips' details as TripEventMoveResponse.trips: the app opens the one that isn't the old trip.
            JsonArray trips = new JsonArray();
            if (!oldTripDeleted) trips.add(detailsJson(from));
            trips.add(detailsJson(to));
            response.add("trips", trips);
            response.addProperty("isOldTripDeleted", oldTripDeleted);
            return response;
        }));
        backend.on("/a/api/trips/v3/merge/trip", signedIn(data, (account, request) -> {
            Trip from = find(account, request.param("oldTripID"));
            Trip to = find(account, request.param("newTripID"));
            if (from == null || to == null || from == to) return failure("TRIP_NOT_FOUND", "No such trip.");
            to.events.addAll(from.events);
            to.notes.addAll(from.notes);
            account.trips.remove(from);
            touch(to);
            return summariesAndDetails(account, to);
        }));
        backend.on("/trips/json/v3/shareTrip/remove", signedIn(data, (account, request) -> {
            Trip trip = find(account, request.param("encodedTripId"));
            // The account's own trips aren't shared with it; no other trip is held for it.
            return trip == null ? failure("TRIP_NOT_FOUND", "No such trip.") : failure("NOT_SHARED_TRIP", "This is your own trip.");
        }));
        backend.on("/a/api/trips/v3/{tripId}/notes", signedIn(data, 403, (account, request) -> {
            Trip trip = find(account, request.param("tripId"));
            if (trip == null) return notFound("trip");
            if ("GET".equals(request.method)) return trip.notes;
            JsonObject note = request.json();
            note.addProperty("id", data.newId("N"));
            note.addProperty("encodedTripId", trip.encodedTripId);
            trip.notes.add(note);
            touch(trip);
            return note;
        }));
        backend.on("/a/api/trips/v3/{tripId}/notes/{noteId}", signedIn(data, 403, (account, request) -> {
            Trip trip = find(account, request.param("tripId"));
            JsonObject note = trip == null ? null : trip.notes.stream()
                .filter(each -> each.get("id").getAsString().equals(request.param("noteId"))).findFirst().orElse(null);
            if (note == null) return notFound("note");
            trip.notes.remove(note);
            touch(trip);
            if ("DELETE".equals(request.method)) return "{}";
            JsonObject edited = request.json();
            edited.addProperty("id", note.get("id").getAsString());
            edited.addProperty("encodedTripId", trip.encodedTripId);
            trip.notes.add(edited);
            return edited;
        }));
        backend.on("/a/api/trips/v3/openGraphData", signedIn(data, 403, (account, request) -> {
            // The stand-in reaches no other web site: the preview is what the link itself tells.
            java.net.URI uri = java.net.URI.create(request.param("url"));
            if (uri.getHost() == null) return notFound("page");
            String[] segments = uri.getPath() == null ? new String[0] : uri.getPath().split("/");
            JsonObject preview = new JsonObject();
            preview.addProperty("url", request.param("url"));
            preview.addProperty("title", segments.length == 0 ? uri.getHost() : segments[segments.length - 1].replace('-', ' '));
            preview.addProperty("description", uri.getHost());
            return preview;
        }));
        backend.on("/a/api/trips/v3/travelStats/overall", signedIn(data, 403, (account, request) -> travelStats(account)));
        backend.on("/i/api/trips/user/v1/travelStats", signedIn(data, 401, (account, request) -> travelStats(account)));
        backend.on("/trips/json/v3/tripOwnerProfilePicture", signedIn(data, 403, (account, request) -> {
            // Accounts here have no profile pictures, so no trip has an owner image.
            JsonObject response = new JsonObject();
            response.add("tripOwnerImages", new JsonObject());
            return response;
        }));
        // Boarding passes and booking receipts come from the booking mails of the account's subscribed inboxes (InboxBookings).
        backend.on("/a/api/trips/v3/boardingPass/{boardingPassId}", signedIn(data, 403, (account, request) -> {
            JsonObject pass = account.boardingPasses.get(request.param("boardingPassId"));
            return pass != null ? pass : notFound("boarding pass");
        }));
        backend.on("/a/api/trips/v3/bookingReceipts/{eventId}", signedIn(data, 403, (account, request) ->
            InboxBookings.receipts(account, Integer.parseInt(request.param("eventId")))));
        BackendStandIn.Endpoint priceUpdate = signedIn(data, (account, request) -> {
            Trip trip = find(account, request.param("tripId"));
            if (trip == null) return failure("TRIP_NOT_FOUND", "No such trip.");
            for (JsonObject event : trip.events) {
                if (!event.has("searchId")) continue;
                JsonObject result = searchResult(data, event.get("searchId").getAsString(), event.get("resultId").getAsString(), CarSearchEndpoints.currency(request));
                if (result != null) {
                    event.add("totalPrice", result.get("totalPrice"));
                    event.add("currency", result.get("currency"));
                }
            }
            touch(trip);
            JsonObject response = details(trip);
            response.addProperty("status", "COMPLETE");
            return response;
        });
        backend.on("/trips/json/v3/update/{tripId}", priceUpdate);
        backend.on("/trips/json/v3/poll/{tripId}", priceUpdate);
        // Saved for later: a search result the stand-in answered, kept in a trip of the account.
        TripsAnswer save = (account, request) -> {
            JsonObject result = searchResult(data, request.param("searchId"), request.param("resultId"), CarSearchEndpoints.currency(request));
            if (result == null) return failure("RESULT_NOT_FOUND", "No such search result.");
            Object[] saved = savedEvent(data, account, request.param("searchId"), request.param("resultId"));
            if (saved != null) return summariesAndDetails(account, (Trip) saved[0]);
            String tripId = request.param("tripId");
            Trip trip = tripId == null || tripId.isEmpty() ? null : find(account, tripId);
            if (trip == null && tripId != null && !tripId.isEmpty()) return failure("TRIP_NOT_FOUND", "No such trip.");
            if (trip == null) {
                trip = newTrip(data, account);
                String name = request.param("tripName");
                trip.fields.addProperty("tripName", name == null || name.isEmpty() ? result.get(result.has("hid") ? "city" : "pickupLocation").getAsString() : name);
            }
            if (result.has("hid")) savedStayEvent(data, trip, request.param("searchId"), result);
            else savedCarEvent(data, trip, request.param("searchId"), result);
            touch(trip);
            return summariesAndDetails(account, trip);
        };
        backend.on("/a/api/trips/v3/save", signedIn(data, save));
        backend.on("/trips/json/v3/save", signedIn(data, save));
        // Reports on what a trip shows (InaccuracyService): kept on the event or the trip for the trips team.
        backend.on("/a/api/trips/v3/accuracy", signedIn(data, 403, (account, request) -> {
            JsonObject report = request.json();
            Trip trip = tripOfEvent(account, report.get("tripEventId").getAsInt());
            if (trip == null) return failure("EVENT_NOT_FOUND", "No such event.");
            event(trip, report.get("tripEventId").getAsInt()).add("accuracyReport", report);
            return success();
        }));
        backend.on("/a/api/trips/v3/feedback", signedIn(data, 403, (account, request) -> {
            JsonObject feedback = request.json();
            Trip trip = feedback.has("encodedTripId") ? find(account, feedback.get("encodedTripId").getAsString()) : null;
            if (trip == null) return failure("TRIP_NOT_FOUND", "No such trip.");
            if (!trip.fields.has("feedback")) trip.fields.add("feedback", new JsonArray());
            trip.fields.getAsJsonArray("feedback").add(feedback);
            return success();
        }));
        backend.on("/a/api/trips/v3/isSaved", signedIn(data, (account, request) -> {
            Object[] saved = savedEvent(data, account, request.param("searchId"), request.param("resultId"));
            JsonObject status = success();
            status.addProperty("saved", saved != null);
            if (saved != null) {
                status.addProperty("encodedTripId", ((Trip) saved[0]).encodedTripId);
                status.add("tripEventId", ((JsonObject) saved[1]).get("tripEventId"));
            }
            return status;
        }));
        backend.on("/a/api/trips/v3/deleteSavedEvent", signedIn(data, (account, request) -> {
            Object[] saved;
            if (request.param("tripEventId") != null) {
                Trip trip = tripOfEvent(account, Integer.parseInt(request.param("tripEventId")));
                saved = trip == null ? null : new Object[]{trip, event(trip, Integer.parseInt(request.param("tripEventId")))};
            } else {
                saved = savedEvent(data, account, request.param("searchId"), request.param("resultId"));
            }
            if (saved == null || !((JsonObject) saved[1]).has("isSavedEvent") || !((JsonObject) saved[1]).get("isSavedEvent").getAsBoolean()) {
                return failure("EVENT_NOT_FOUND", "No such saved item.");
            }
            Trip trip = (Trip) saved[0];
            trip.events.remove((JsonObject) saved[1]);
            touch(trip);
            return summariesAndDetails(account, trip);
        }));
        // The account's saved, unbooked stays (HOTEL) or cars (CAR) within the dates asked (yyyy/MM/dd), by trip and result.
        backend.on("/trips/json/v3/{product}/getSaved", signedIn(data, (account, request) -> {
            boolean stays = "HOTEL".equals(request.param("product"));
            String type = stays ? "HOTEL" : "CAR".equals(request.param("product")) ? "CAR_RENTAL" : request.param("product");
            String start = stays ? "checkinTimestamp" : "pickupTimestamp";
            String end = stays ? "checkoutTimestamp" : "dropoffTimestamp";
            JsonArray saved = new JsonArray();
            for (Trip trip : account.trips) {
                for (JsonObject event : trip.events) {
                    if (!event.has("isSavedEvent") || !event.get("isSavedEvent").getAsBoolean()
                        || !event.get("type").getAsString().equals(type) || !event.has(start)
                        || event.get(start).getAsLong() < day(request.param("fromDate"), Long.MIN_VALUE)
                        || event.get(end).getAsLong() > day(request.param("toDate"), Long.MAX_VALUE)) continue;
                    JsonObject item = new JsonObject();
                    item.addProperty("encodedTripId", trip.encodedTripId);
                    item.add("tripName", trip.fields.get("tripName"));
                    item.add("resultId", event.get("resultId"));
                    item.add("timeSaved", event.get("createDate"));
                    saved.add(item);
                }
            }
            JsonObject response = success();
            response.add("saved", saved);
            return response;
        }));
        backend.on("/trips/json/v3", signedIn(data, (account, request) -> summaries(account, null)));
        backend.on("/trips/json/v3/upcoming", signedIn(data, (account, request) -> summaries(account, true)));
        backend.on("/trips/json/v3/past", signedIn(data, (account, request) -> summaries(account, false)));
    }

    static Trip newTrip(BackendData data, BackendData.Account account) {
        // The app's trip links take a six-character id (TripDeepLinkHandler).
        Trip trip = new Trip(String.format("T%05d", data.ids.incrementAndGet()));
        trip.fields.addProperty("encodedTripId", trip.encodedTripId);
        trip.fields.addProperty("fullTripId", trip.encodedTripId.substring(1));
        trip.fields.addProperty("tripHash", data.newId("h"));
        trip.fields.addProperty("shareUrl", TinyUrlEndpoints.shorten(data, "https://www.pelratra.com/trips/" + trip.encodedTripId));
        JsonObject permissions = new JsonObject();
        permissions.addProperty("isOwner", true);
        trip.fields.add("permissions", permissions);
        account.trips.add(trip);
        // The account's new-trip shares (its trips preferences) share each new trip.
        for (var each : account.preferences.getAsJsonArray("newTripShares")) {
            JsonObject entry = each.getAsJsonObject();
            TripShareEndpoints.share(data, trip, entry.get("emailAddress").getAsString(), null, entry.has("editor") && entry.get("editor").getAsBoolean());
        }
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

    /** A car result of a search the stand-in answered, saved in the trip as a CAR_RENTAL event. */
    static JsonObject savedCarEvent(BackendData data, Trip trip, String searchId, JsonObject result) {
        JsonObject event = newEvent(data, trip, "CAR_RENTAL");
        event.addProperty("isSavedEvent", true);
        event.addProperty("searchId", searchId);
        for (String key : new String[]{"resultId", "agency", "carClass", "model", "pickupLocation", "dropoffLocation", "totalPrice", "currency"}) {
            event.add(key, result.get(key));
        }
        event.add("originalPrice", result.get("totalPrice"));
        event.addProperty("pickupTimestamp", day(result.get("pickupDate").getAsString(), 0));
        event.addProperty("dropoffTimestamp", day(result.get("dropoffDate").getAsString(), 0));
        return event;
    }

    /** A stay of a search the stand-in answered (HotelSearchEndpoints.result), saved in the trip as a HOTEL event. */
    static JsonObject savedStayEvent(BackendData data, Trip trip, String searchId, JsonObject result) {
        JsonObject event = newEvent(data, trip, "HOTEL");
        event.addProperty("isSavedEvent", true);
        event.addProperty("searchId", searchId);
        for (String key : new String[]{"resultId", "hid", "name", "totalPrice", "currency"}) event.add(key, result.get(key));
        event.add("originalPrice", result.get("totalPrice"));
        event.addProperty("checkinTimestamp", day(result.get("checkIn").getAsString(), 0));
        event.addProperty("checkoutTimestamp", day(result.get("checkOut").getAsString(), 0));
        event.addProperty("createDate", System.currentTimeMillis());
        return event;
    }

    /** A saved search result as its search gives it now: a car's or a stay's; null if neither search has it. */
    static JsonObject searchResult(BackendData data, String searchId, String resultId, String currency) {
        JsonObject car = CarSearchEndpoints.result(data, searchId, resultId, currency);
        return car != null ? car : HotelSearchEndpoints.result(data, searchId, resultId, currency);
    }

    /** The saved event of a search result (a stay's of any search of its dates), and its trip; null if the account hasn't saved it. */
    static Object[] savedEvent(BackendData data, BackendData.Account account, String searchId, String resultId) {
        JsonObject stays = searchId == null ? null : data.hotelSearches.get(searchId);
        for (Trip trip : account.trips) {
            for (JsonObject event : trip.events) {
                boolean sameDates = stays != null && event.has("checkinTimestamp")
                    && event.get("checkinTimestamp").getAsLong() == day(stays.get("checkIn").getAsString(), 0)
                    && event.get("checkoutTimestamp").getAsLong() == day(stays.get("checkOut").getAsString(), 0);
                if ((sameDates || event.has("searchId") && event.get("searchId").getAsString().equals(searchId))
                    && event.has("resultId") && event.get("resultId").getAsString().equals(resultId)) {
                    return new Object[]{trip, event};
                }
            }
        }
        return null;
    }

    /** A day given as yyyy/MM/dd or yyyy-MM-dd, as a trip timestamp (its start in UTC); otherwise when none is given. */
    private static long day(String date, long otherwise) {
        return date == null ? otherwise : LocalDate.parse(date.replace('/', '-')).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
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
        JsonArray notes = new JsonArray();
        trip.notes.forEach(notes::add);
        details.add("tripNotes", notes);
        return details;
    }

    static JsonObject summaryJson(Trip trip) {
        JsonObject summary = new JsonObject();
        for (String key : new String[]{"encodedTripId", "tripHash", "tripName", "destinationId", "startTimestamp", "endTimestamp", "modificationTimestamp", "shareUrl"}) {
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

    /** The account's travel so far: trips, flights, nights away and the airports flown to. */
    static JsonObject travelStats(BackendData.Account account) {
        int flights = 0;
        long nights = 0;
        java.util.Set<String> airports = new java.util.TreeSet<>();
        for (Trip trip : account.trips) {
            if (trip.fields.has("startTimestamp") && trip.fields.has("endTimestamp")) {
                nights += (trip.fields.get("endTimestamp").getAsLong() - trip.fields.get("startTimestamp").getAsLong()) / DAY;
            }
            for (JsonObject event : trip.events) {
                if (!"FLIGHT".equals(event.get("type").getAsString())) continue;
                for (var leg : event.getAsJsonArray("legs")) {
                    for (var segment : leg.getAsJsonObject().getAsJsonArray("segments")) {
                        flights++;
                        if (segment.getAsJsonObject().has("arrivalAirportCode")) airports.add(segment.getAsJsonObject().get("arrivalAirportCode").getAsString());
                    }
                }
            }
        }
        JsonObject stats = new JsonObject();
        stats.addProperty("tripsCount", account.trips.size());
        stats.addProperty("flightsCount", flights);
        stats.addProperty("nightsCount", nights);
        JsonArray visited = new JsonArray();
        airports.forEach(visited::add);
        stats.add("airports", visited);
        java.util.TreeMap<Integer, List<Trip>> byYear = new java.util.TreeMap<>();
        for (Trip trip : account.trips) {
            long start = trip.fields.has("startTimestamp") ? trip.fields.get("startTimestamp").getAsLong() : System.currentTimeMillis();
            byYear.computeIfAbsent(Instant.ofEpochMilli(start).atZone(ZoneOffset.UTC).getYear(), year -> new ArrayList<>()).add(trip);
        }
        stats.add("totalTravelStats", yearStats(account.trips));
        JsonObject yearly = new JsonObject();
        byYear.forEach((year, trips) -> yearly.add(String.valueOf(year), yearStats(trips)));
        stats.add("yearlyTravelStats", yearly);
        return stats;
    }

    /**
     * The stats of some trips (stats.TravelStats): trips, nights, the flights with their great-circle distance
     * between the airports of data/cars.json and their time in the air (the schedule's duration of data/flights.json,
     * else the segment's times), the cities and countries visited, and the airports by flights, most used first.
     */
    private static JsonObject yearStats(List<Trip> trips) {
        JsonObject places = new JsonObject();
        BackendData.readJson("cars.json").getAsJsonObject().getAsJsonArray("places")
            .forEach(place -> places.add(place.getAsJsonObject().get("airportCode").getAsString(), place));
        JsonObject hotelCities = new JsonObject();
        BackendData.readJson("hotels.json").getAsJsonObject().getAsJsonArray("hotels")
            .forEach(hotel -> hotelCities.add(hotel.getAsJsonObject().get("id").getAsString(), hotel.getAsJsonObject().get("cityId")));
        JsonObject durations = new JsonObject();
        BackendData.readJson("flights.json").getAsJsonArray().forEach(each -> {
            JsonObject flight = each.getAsJsonObject();
            durations.add(flight.get("airlineCode").getAsString() + flight.get("flightNumber").getAsString(), flight.get("durationMinutes"));
        });
        int flights = 0;
        long nights = 0, minutes = 0;
        double distance = 0;
        java.util.Set<String> cities = new java.util.HashSet<>(), countries = new java.util.HashSet<>();
        java.util.Map<String, Integer> airportFlights = new java.util.HashMap<>();
        // The places visited (airport codes or city ids): each trip's destination, stays' cities, cars' pick-up places and flights' arrivals.
        List<String> visited = new ArrayList<>();
        for (Trip trip : trips) {
            if (trip.fields.has("startTimestamp") && trip.fields.has("endTimestamp")) {
                nights += (trip.fields.get("endTimestamp").getAsLong() - trip.fields.get("startTimestamp").getAsLong()) / DAY;
            }
            if (trip.fields.has("destinationId")) visited.add(trip.fields.get("destinationId").getAsString());
            for (JsonObject event : trip.events) {
                if (event.has("hid") && hotelCities.has(event.get("hid").getAsString())) visited.add(hotelCities.get(event.get("hid").getAsString()).getAsString());
                if (event.has("pickupLocation")) visited.add(event.get("pickupLocation").getAsString().replaceAll(".*\\((\\w+)\\)$", "$1"));
                if (!"FLIGHT".equals(event.get("type").getAsString())) continue;
                for (var leg : event.getAsJsonArray("legs")) {
                    for (var each : leg.getAsJsonObject().getAsJsonArray("segments")) {
                        JsonObject segment = each.getAsJsonObject();
                        if (!segment.has("departureAirportCode") || !segment.has("arrivalAirportCode")) continue;
                        flights++;
                        String from = segment.get("departureAirportCode").getAsString();
                        String to = segment.get("arrivalAirportCode").getAsString();
                        airportFlights.merge(from, 1, Integer::sum);
                        airportFlights.merge(to, 1, Integer::sum);
                        String flight = (segment.has("marketingAirlineCode") ? segment.get("marketingAirlineCode").getAsString() : "")
                            + (segment.has("marketingCarrierNumber") ? segment.get("marketingCarrierNumber").getAsString() : "");
                        if (durations.has(flight)) {
                            minutes += durations.get(flight).getAsLong();
                        } else if (segment.has("departureTimestamp") && segment.has("arrivalTimestamp")) {
                            minutes += Math.max(0, segment.get("arrivalTimestamp").getAsLong() - segment.get("departureTimestamp").getAsLong()) / 60_000;
                        }
                        if (places.has(from) && places.has(to)) {
                            JsonObject origin = places.getAsJsonObject(from);
                            distance += SmartyEndpoints.distanceKm(origin.get("lat").getAsDouble(), origin.get("lng").getAsDouble(), places.getAsJsonObject(to));
                        }
                        visited.add(to);
                    }
                }
            }
        }
        for (var each : places.entrySet()) {
            JsonObject place = each.getValue().getAsJsonObject();
            if (visited.contains(place.get("airportCode").getAsString()) || visited.contains(place.get("cityId").getAsString())) {
                cities.add(place.get("cityId").getAsString());
                countries.add(place.get("countryCode").getAsString());
            }
        }
        JsonObject stats = new JsonObject();
        stats.addProperty("tripsCount", trips.size());
        stats.addProperty("countriesCount", countries.size());
        stats.addProperty("citiesCount", cities.size());
        stats.addProperty("flightsCount", flights);
        stats.addProperty("distanceKm", Math.round(distance));
        stats.addProperty("flightMinutes", minutes);
        stats.addProperty("nightsCount", nights);
        JsonArray airports = new JsonArray();
        airportFlights.entrySet().stream()
            .sorted(java.util.Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(java.util.Map.Entry.comparingByKey()))
            .forEach(entry -> {
                JsonObject airport = new JsonObject();
                airport.addProperty("airportCode", entry.getKey());
                if (places.has(entry.getKey())) airport.add("cityName", places.getAsJsonObject(entry.getKey()).get("cityName"));
                airport.addProperty("flightsCount", entry.getValue());
                airports.add(airport);
            });
        stats.add("topAirports", airports);
        return stats;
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
