// Stand-in for the backend's V8 car search (CarSearchApi): GET /api/search/V8/car/start starts a
// search from its query (pick-up and drop-off by airport code or city id, dates, hours, driver age)
// and answers it in progress with the delay before the first poll; GET /api/search/V8/car/poll of
// that searchid answers it complete with its cars (carset), found, priced and paged as the car
// search of CarSearchEndpoints does. A place the inventory lacks, or an unknown searchid, answers
// the search failed (status ERROR). GET /api/search/V8/car/detail (CarDetailsApi) answers one result
// of a car search the stand-in answered (its searchid and resultid, by either search): the car's
// agency with its desks at the pick-up and drop-off places, and its one booking provider priced
// in the currency asked for (base price per day unless pricemode is TOTAL_TAXES) with the one-way
// and young-driver fees the price holds, laid out as the providers' one list (providerDisplays); an
// unknown search or result answers isSuccessful false.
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
        backend.on("/api/search/V8/car/detail", request -> BackendStandIn.Response.ok(details(request, data)));
    }

    private static JsonObject details(BackendStandIn.Request request, BackendData data) {
        JsonObject details = new JsonObject();
        String searchId = request.param("searchid");
        String resultId = request.param("resultid");
        String currency = CarSearchEndpoints.currency(request);
        JsonObject result = CarSearchEndpoints.result(data, searchId, resultId, currency);
        details.addProperty("resultId", resultId);
        details.addProperty("isSuccessful", result != null);
        if (result == null) return details;
        JsonObject start = data.carSearches.get(searchId);
        JsonObject inventory = BackendData.readJson("cars.json").getAsJsonObject();
        JsonObject pickup = CarSearchEndpoints.place(inventory, start.get("pickupLocation"));
        JsonObject dropoff = start.has("dropoffLocation") ? CarSearchEndpoints.place(inventory, start.get("dropoffLocation")) : pickup;
        String agencyName = result.get("agency").getAsString();
        JsonObject agency = new JsonObject();
        agency.addProperty("providerCode", agencyName.toUpperCase());
        agency.addProperty("name", agencyName);
        agency.addProperty("isOpaque", false);
        agency.add("pickupLocation", desk(pickup));
        agency.add("dropoffLocation", desk(dropoff));
        details.add("agency", agency);
        long days = result.get("days").getAsLong();
        details.addProperty("daysCount", days);
        details.addProperty("primaryProviderIndex", 0);
        JsonObject bookingOption = result.getAsJsonArray("bookingOptions").get(0).getAsJsonObject();
        JsonObject provider = new JsonObject();
        boolean total = "TOTAL_TAXES".equals(request.param("pricemode"));
        provider.addProperty("basePrice", total ? result.get("totalPrice").getAsLong() : result.get("dailyPrice").getAsLong());
        provider.addProperty("totalPrice", result.get("totalPrice").getAsLong());
        provider.addProperty("providerCode", agencyName.toUpperCase());
        provider.addProperty("name", agencyName);
        provider.addProperty("bookingId", bookingOption.get("id").getAsString());
        provider.addProperty("bookingPath", "/book/car/" + bookingOption.get("id").getAsString());
        provider.addProperty("currencyCode", currency);
        provider.addProperty("rateTypeKey", "OTHER");
        JsonArray fees = new JsonArray();
        if (pickup != dropoff) fees.add(fee("DROP_CHARGE"));
        int driverAge = start.has("driverAge") && !start.get("driverAge").isJsonNull() ? start.get("driverAge").getAsInt() : 30;
        if (driverAge < inventory.get("youngDriverAge").getAsInt()) fees.add(fee("YOUNG_DRIVER"));
        provider.add("fees", fees);
        JsonArray providers = new JsonArray();
        providers.add(provider);
        details.add("providers", providers);
        details.add("providerDisplays", CarSearchEndpoints.oneProviderDisplay("isLogoDisplayed"));
        return details;
    }

    /** The agency's desk at a place of data/cars.json: in the airport's terminal. */
    private static JsonObject desk(JsonObject place) {
        JsonObject desk = new JsonObject();
        desk.addProperty("airportCode", place.get("airportCode").getAsString());
        desk.addProperty("city", place.get("cityName").getAsString());
        desk.addProperty("countryCode", place.get("countryCode").getAsString());
        JsonObject coordinates = new JsonObject();
        coordinates.addProperty("latitude", place.get("lat").getAsDouble());
        coordinates.addProperty("longitude", place.get("lng").getAsDouble());
        desk.add("coordinates", coordinates);
        desk.addProperty("locationTypeKey", "IN_TERMINAL");
        return desk;
    }

    private static JsonObject fee(String type) {
        JsonObject fee = new JsonObject();
        fee.addProperty("type", type);
        fee.addProperty("status", "FEE_AMOUNT_KNOWN");
        return fee;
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
