// Stand-in for the backend's price alerts (PriceAlertsRepository): the signed-in account's alerts
// are the search results it saved in its trips (TripsEndpoints), each with the price saved and
// its price now, re-priced from the search the stand-in answered; of one trip when a tripId is
// sent. Without an account it answers 403, as the trips endpoints do. The alerts the account sets on a
// search (the results' price alert switch) are kept with it: listed, added (a new id) and deleted by id.
// The list also holds the alerts an account set elsewhere (on the site), from data/pricealerts.json
// by its email: a stays alert's kind (HOTELS_EXACT_DATES) and the city (id and name), dates (held as days from
// now, sent as dates), rooms and guests it watches.
// An alert added on a car search's key (cars/pick-up/drop-off/dates) is a CARS_EXACT_DATES alert of those;
// An alert on a flight search's key (flights/origin/destination/departure[/return]) is a FLIGHTS_EXACT_DATES alert of those;
// one on a stays search's key (hotels/city id/check-in/check-out/rooms/guests) a HOTELS_EXACT_DATES alert of those, with its city's name;
// each added alert is active and keeps when it was added; a POST to its id with active= pauses or resumes it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PriceAlertEndpoints {

    private PriceAlertEndpoints() {
    }

    static void install(BackendStandIn backend) {
        BackendData data = backend.data;
        backend.on("/a/api/pricealerts/v1/alerts", TripsEndpoints.signedIn(data, 403, (account, request) -> {
            String tripId = request.param("tripId");
            JsonArray alerts = new JsonArray();
            for (TripsEndpoints.Trip trip : account.trips) {
                if (tripId != null && !tripId.equals(trip.encodedTripId)) continue;
                for (JsonObject event : trip.events) {
                    if (!event.has("isSavedEvent") || !event.get("isSavedEvent").getAsBoolean() || !event.has("searchId")) continue;
                    JsonObject alert = new JsonObject();
                    alert.addProperty("encodedTripId", trip.encodedTripId);
                    for (String key : new String[]{"tripEventId", "searchId", "resultId", "currency"}) alert.add(key, event.get(key));
                    alert.add("savedPrice", event.get("totalPrice"));
                    JsonObject now = TripsEndpoints.searchResult(data, event.get("searchId").getAsString(), event.get("resultId").getAsString(), event.get("currency").getAsString());
                    if (now != null) alert.add("currentPrice", now.get("totalPrice"));
                    alerts.add(alert);
                }
            }
            JsonObject response = new JsonObject();
            response.add("alerts", alerts);
            return response;
        }));
        backend.on("/a/api/pricealerts/v1/list", TripsEndpoints.signedIn(data, 403, (account, request) -> {
            JsonArray alerts = new JsonArray();
            JsonElement held = BackendData.readJson("pricealerts.json").getAsJsonObject().get(account.email);
            if (held != null) held.getAsJsonArray().forEach(alert -> alerts.add(dated(alert.getAsJsonObject())));
            account.searchAlerts.forEach(alerts::add);
            return alerts;
        }));
        backend.on("/a/api/pricealerts/v1/add", TripsEndpoints.signedIn(data, 403, (account, request) -> {
            JsonObject sent = request.json();
            JsonObject alert = new JsonObject();
            alert.addProperty("id", java.util.UUID.randomUUID().toString());
            alert.add("searchKey", sent.get("searchKey"));
            alert.add("currencyCode", sent.get("currencyCode"));
            alert.addProperty("isActive", true);
            alert.addProperty("createdAt", java.time.Instant.now().toString());
            String[] car = sent.has("searchKey") ? sent.get("searchKey").getAsString().split("/") : new String[0];
            if (car.length == 5 && car[0].equals("cars")) {
                JsonObject details = new JsonObject();
                details.addProperty("pickupLocation", car[1]);
                details.addProperty("dropoffLocation", car[2]);
                details.addProperty("pickupDate", car[3]);
                details.addProperty("dropoffDate", car[4]);
                alert.addProperty("type", "CARS_EXACT_DATES");
                alert.add("details", details);
            } else if ((car.length == 4 || car.length == 5) && car[0].equals("flights")) {
                JsonObject details = new JsonObject();
                details.addProperty("origin", car[1]);
                details.addProperty("destination", car[2]);
                details.addProperty("departureDate", car[3]);
                if (car.length == 5) details.addProperty("returnDate", car[4]);
                alert.addProperty("type", "FLIGHTS_EXACT_DATES");
                alert.add("details", details);
            } else if (car.length == 6 && car[0].equals("hotels")) {
                JsonObject details = new JsonObject();
                details.addProperty("cityId", car[1]);
                for (JsonElement stay : BackendData.readJson("hotels.json").getAsJsonObject().getAsJsonArray("hotels")) {
                    if (car[1].equals(stay.getAsJsonObject().get("cityId").getAsString())) details.add("cityName", stay.getAsJsonObject().get("city"));
                }
                details.addProperty("checkInDate", car[2]);
                details.addProperty("checkOutDate", car[3]);
                details.addProperty("roomCount", Integer.parseInt(car[4]));
                details.addProperty("guestCount", Integer.parseInt(car[5]));
                alert.addProperty("type", "HOTELS_EXACT_DATES");
                alert.add("details", details);
            }
            account.searchAlerts.add(alert);
            return alert;
        }));
        backend.on("/a/api/pricealerts/v1/{alertId}", TripsEndpoints.signedIn(data, 403, (account, request) -> {
            String id = request.param("alertId");
            if ("POST".equals(request.method)) {
                for (JsonObject alert : account.searchAlerts) {
                    if (!id.equals(alert.get("id").getAsString())) continue;
                    alert.addProperty("isActive", Boolean.parseBoolean(request.param("active")));
                    return alert;
                }
                return new BackendStandIn.Response(404, "{}");
            }
            boolean removed = "DELETE".equals(request.method)
                    && account.searchAlerts.removeIf(alert -> id.equals(alert.get("id").getAsString()));
            return removed ? new JsonObject() : new BackendStandIn.Response(404, "{}");
        }));
    }

    /** A held alert's details with their days from now (checkInInDays, checkOutInDays) as dates. */
    private static JsonObject dated(JsonObject alert) {
        JsonObject details = alert.getAsJsonObject("details");
        for (String date : new String[] {"checkIn", "checkOut"}) {
            JsonElement days = details == null ? null : details.remove(date + "InDays");
            if (days != null) details.addProperty(date + "Date", java.time.LocalDate.now().plusDays(days.getAsInt()).toString());
        }
        return alert;
    }
}
