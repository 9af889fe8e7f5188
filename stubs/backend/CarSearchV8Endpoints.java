// Stand-in for the backend's V8 car search (CarSearchApi): GET /api/search/V8/car/start starts a
// search from its query (pick-up and drop-off by airport code or city id, dates, hours, driver age)
// and answers it in progress with the delay before the first poll; GET /api/search/V8/car/poll of
// that searchid answers it complete with its cars (carset), found, priced and paged as the car
// search of CarSearchEndpoints does. A place the inventory lacks, or an unknown searchid, answers
// the search failed (status ERROR).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Map;

final class CarSearchV8Endpoints {

    /** The delay the server asks for before the next poll, in milliseconds. */
    static final long POLL_DELAY_MILLIS = 200;

    private CarSearchV8Endpoints() {
    }

    static void install(BackendStandIn backend) {
        BackendData data = backend.data;
        Map<String, JsonObject> searches = data.carSearches;
        backend.on("/api/search/V8/car/start", request -> {
            JsonObject start = new JsonObject();
            start.add("pickupLocation", location(request.param("pickup"), request.param("pickupCityId")));
            start.add("dropoffLocation", location(request.param("dropoff"), request.param("dropoffCityId")));
            for (String key : new String[]{"pickupDate", "dropoffDate"}) start.addProperty(key, request.param(key));
            for (String key : new String[]{"pickupHour", "dropoffHour", "driverAge"}) {
                if (request.param(key) != null) start.addProperty(key, Integer.parseInt(request.param(key)));
            }
            JsonObject inventory = BackendData.readJson("cars.json").getAsJsonObject();
            if (CarSearchEndpoints.place(inventory, start.get("pickupLocation")) == null
                || CarSearchEndpoints.place(inventory, start.get("dropoffLocation")) == null) {
                return BackendStandIn.Response.ok(response(null, "ERROR", new JsonArray()));
            }
            String searchId = data.newId("car-");
            searches.put(searchId, start);
            data.recordSearch(request, "car", searchId, start);
            return BackendStandIn.Response.ok(response(searchId, "IN_PROGRESS", new JsonArray()));
        });
        backend.on("/api/search/V8/car/poll", request -> {
            String searchId = request.param("searchid");
            JsonObject start = searchId == null ? null : searches.get(searchId);
            if (start == null) return BackendStandIn.Response.ok(response(searchId, "ERROR", new JsonArray()));
            JsonObject response = response(searchId, "COMPLETE", CarSearchEndpoints.results(start, CarSearchEndpoints.currency(request), searchId));
            response.addProperty("currency", CarSearchEndpoints.currency(request));
            return BackendStandIn.Response.ok(response);
        });
    }

    /** A place as the app names it: an airport code (or an address) and the city's id. */
    private static JsonObject location(String airportCode, String cityId) {
        JsonObject location = new JsonObject();
        if (airportCode != null) location.addProperty("airportCode", airportCode);
        if (cityId != null && !cityId.isEmpty()) location.addProperty("cityId", cityId);
        return location;
    }

    private static JsonObject response(String searchId, String status, JsonArray cars) {
        JsonObject response = new JsonObject();
        if (searchId != null) response.addProperty("searchid", searchId);
        response.addProperty("status", status);
        response.addProperty("pollDelay", POLL_DELAY_MILLIS);
        response.add("carset", cars);
        return response;
    }
}
