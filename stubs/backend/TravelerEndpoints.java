// Stand-in for the backend's traveler profiles and assisted check-in (TravelersApi,
// CheckInApiService): an account's traveler profiles as the app creates and updates them, the
// profile check-in uses for a flight (the one whose name is among the flight's travelers, else the
// account's first), and the check-in texts of a flight leg made from its segments.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonArray;

final class TravelerEndpoints {

    private TravelerEndpoints() {
    }

    static void install(BackendStandIn backend) {
        BackendData data = backend.data;
        backend.on("/a/api/travelers/v1", TripsEndpoints.signedIn(data, 403, (account, request) -> {
            JsonObject traveler = request.json();
            traveler.addProperty("id", data.newId("traveler-"));
            account.travelers.add(traveler);
            return traveler;
        }));
        backend.on("/a/api/travelers/v1/{travelerId}", TripsEndpoints.signedIn(data, 403, (account, request) -> {
            int index = indexOf(account, request.param("travelerId"));
            if (index < 0) return TripsEndpoints.notFound("traveler");
            JsonObject traveler = request.json();
            traveler.addProperty("id", request.param("travelerId"));
            account.travelers.set(index, traveler);
            return traveler;
        }));
        backend.on("/a/api/trips/v3/checkin/{tripEventId}/profile", TripsEndpoints.signedIn(data, 403, (account, request) -> {
            JsonObject event = flight(account, request);
            if (event == null || account.travelers.isEmpty()) return TripsEndpoints.notFound("traveler");
            if (event.has("travelers")) {
                for (JsonElement onFlight : event.getAsJsonArray("travelers")) {
                    String name = onFlight.getAsJsonObject().get("name").getAsString();
                    for (JsonObject traveler : account.travelers) {
                        if (name.equalsIgnoreCase(fullName(traveler))) return traveler;
                    }
                }
            }
            return account.travelers.get(0);
        }));
        backend.on("/a/api/trips/v3/checkin/{tripEventId}/templates", TripsEndpoints.signedIn(data, 403, (account, request) -> {
            JsonObject event = flight(account, request);
            if (event == null) return TripsEndpoints.notFound("flight");
            JsonArray legs = event.getAsJsonArray("legs");
            int legnum = request.param("legnum") == null ? 0 : Integer.parseInt(request.param("legnum"));
            if (legnum >= legs.size()) return TripsEndpoints.notFound("leg");
            JsonArray templates = new JsonArray();
            for (JsonElement each : legs.get(legnum).getAsJsonObject().getAsJsonArray("segments")) {
                JsonObject segment = each.getAsJsonObject();
                if (segment.get("layover").getAsBoolean()) continue;
                templates.add("Check in for " + text(segment, "marketingAirlineCode") + " " + text(segment, "marketingCarrierNumber")
                    + " from " + text(segment, "departureAirportCode") + " to " + text(segment, "arrivalAirportCode")
                    + (event.has("confirmationNumber") ? ", confirmation " + event.get("confirmationNumber").getAsString() : ""));
            }
            JsonObject response = new JsonObject();
            response.add("templates", templates);
            return response;
        }));
    }

    private static JsonObject flight(BackendData.Account account, BackendStandIn.Request request) {
        int eventId = Integer.parseInt(request.param("tripEventId"));
        TripsEndpoints.Trip trip = TripsEndpoints.tripOfEvent(account, eventId);
        JsonObject event = trip == null ? null : TripsEndpoints.event(trip, eventId);
        return event != null && event.has("legs") ? event : null;
    }

    private static int indexOf(BackendData.Account account, String id) {
        for (int i = 0; i < account.travelers.size(); i++) {
            if (account.travelers.get(i).get("id").getAsString().equals(id)) return i;
        }
        return -1;
    }

    private static String fullName(JsonObject traveler) {
        StringBuilder name = new StringBuilder();
        for (String key : new String[]{"firstName", "middleName", "lastName"}) {
            if (traveler.has(key) && !traveler.get(key).isJsonNull()) name.append(name.length() == 0 ? "" : " ").append(traveler.get(key).getAsString());
        }
        return name.toString();
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
