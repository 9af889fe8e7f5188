// Stand-in for the backend's car search (IrisCarSearchApiService.poll): the first poll holds the
// search's startParameters (pick-up and drop-off place, dates and hours, driver age), later polls
// the searchId it answered. Results are the cars of data/cars.json at the pick-up place, priced for
// the rental days, a one-way drop-off and a young driver, in the currency the app asks for; a
// page of them per the request's options (pageNumber, pageSize); each result lays out its booking
// provider as one provider display, and the answer offers the search's car classes as a filter. The
// poll's filter state (options.initialFilterState: "car_class=Compact,-SUV", a '-' for a class left
// out) narrows the results; the other filters it names aren't offered here. The price
// prediction of a search the stand-in answered advises waiting while the pick-up is more than PREDICTION_WAIT_DAYS days away, else renting now.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Map;

final class CarSearchEndpoints {

    /** Days before the pick-up date beyond which prices are predicted to drop. */
    static final int PREDICTION_WAIT_DAYS = 14;

    private CarSearchEndpoints() {
    }

    static void install(BackendStandIn backend) {
        BackendData data = backend.data;
        Map<String, JsonObject> searches = data.carSearches;
        backend.on("/i/api/search/v1/cars/poll", request -> {
            JsonObject body = request.json();
            JsonObject start = body.has("searchId") && !body.get("searchId").isJsonNull()
                ? searches.get(body.get("searchId").getAsString())
                : body.has("startParameters") ? body.getAsJsonObject("startParameters") : null;
            if (start == null) return BackendStandIn.Response.ok(status(null, "ERROR", "No search: send startParameters or a known searchId."));
            String searchId = body.has("searchId") && !body.get("searchId").isJsonNull() ? body.get("searchId").getAsString() : data.newId("car-");
            if (!searches.containsKey(searchId)) data.recordSearch(request, "car", searchId, start);
            searches.put(searchId, start);
            String currency = currency(request);
            JsonArray all = results(start, currency, searchId);
            JsonObject options = body.has("options") ? body.getAsJsonObject("options") : new JsonObject();
            java.util.Set<String> leftOut = leftOutCarClasses(options);
            JsonArray results = new JsonArray();
            for (JsonElement result : all) if (!leftOut.contains(result.getAsJsonObject().get("carClass").getAsString())) results.add(result);
            int pageSize = options.has("pageSize") && !options.get("pageSize").isJsonNull() ? options.get("pageSize").getAsInt() : Math.max(results.size(), 1);
            int pageNumber = options.has("pageNumber") && !options.get("pageNumber").isJsonNull() ? options.get("pageNumber").getAsInt() : 1;
            JsonArray page = new JsonArray();
            for (int i = (pageNumber - 1) * pageSize; i < Math.min(results.size(), pageNumber * pageSize); i++) page.add(results.get(i));
            JsonObject response = status(searchId, "COMPLETE", null);
            response.addProperty("totalCount", results.size());
            response.addProperty("pageSize", pageSize);
            response.addProperty("currency", currency);
            response.add("results", page);
            response.add("filterData", filterData(all, page, leftOut));
            return BackendStandIn.Response.ok(response);
        });
        backend.on("/i/api/search/v1/cars/pricePrediction", request -> {
            JsonObject start = request.param("searchId") == null ? null : searches.get(request.param("searchId"));
            if (start == null) return new BackendStandIn.Response(404, "{}");
            long daysAway = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(start.get("pickupDate").getAsString()));
            JsonObject prediction = new JsonObject();
            prediction.addProperty("carPricePredictionAction", daysAway > PREDICTION_WAIT_DAYS ? "WAIT" : "BUY");
            return BackendStandIn.Response.ok(prediction);
        });
    }

    private static JsonObject status(String searchId, String status, String message) {
        JsonObject response = new JsonObject();
        if (searchId != null) response.addProperty("searchId", searchId);
        response.addProperty("status", status);
        if (message != null) response.addProperty("errorMessage", message);
        return response;
    }

    /** The car classes that the poll's filter state leaves out (its car_class values marked '-'). */
    private static java.util.Set<String> leftOutCarClasses(JsonObject options) {
        java.util.Set<String> leftOut = new java.util.HashSet<>();
        JsonElement state = options.has("initialFilterState") ? options.getAsJsonObject("initialFilterState").get("encodedInitialFilterState") : null;
        if (state == null || state.isJsonNull()) return leftOut;
        for (String filter : state.getAsString().split(";")) {
            if (!filter.startsWith("car_class=")) continue;
            for (String value : filter.substring("car_class=".length()).split(",")) {
                if (value.startsWith("-")) leftOut.add(value.substring(1));
            }
        }
        return leftOut;
    }

    /**
     * The filters a search offers: the car classes of all its results, by name, each with the bucket
     * of the page's indexes of its cars; shown unless the filter state left it out.
     */
    private static JsonObject filterData(JsonArray all, JsonArray page, java.util.Set<String> leftOut) {
        java.util.TreeMap<String, JsonArray> buckets = new java.util.TreeMap<>();
        for (JsonElement result : all) buckets.put(result.getAsJsonObject().get("carClass").getAsString(), new JsonArray());
        for (int i = 0; i < page.size(); i++) {
            buckets.get(page.get(i).getAsJsonObject().get("carClass").getAsString()).add(i);
        }
        JsonArray items = new JsonArray();
        JsonArray indexes = new JsonArray();
        buckets.forEach((name, bucket) -> {
            JsonObject item = new JsonObject();
            item.addProperty("id", name);
            item.addProperty("label", name);
            item.addProperty("isSelected", !leftOut.contains(name));
            item.addProperty("isSelectedByDefault", true);
            items.add(item);
            indexes.add(bucket);
        });
        JsonObject carClass = new JsonObject();
        carClass.addProperty("id", "carClass");
        carClass.add("items", items);
        carClass.add("buckets", indexes);
        JsonObject filterData = new JsonObject();
        filterData.add("carClass", carClass);
        return filterData;
    }

    /**
     * The place of data/cars.json that a location names by airport code, city id or city name, or
     * by its id (an airport code or city id, as the app's location parameter carries it); null if none.
     */
    static JsonObject place(JsonObject inventory, JsonElement location) {
        if (location == null || !location.isJsonObject()) return null;
        JsonObject wanted = location.getAsJsonObject();
        for (JsonElement each : inventory.getAsJsonArray("places")) {
            JsonObject place = each.getAsJsonObject();
            for (String key : new String[]{"airportCode", "cityId", "cityName"}) {
                if (wanted.has(key) && !wanted.get(key).isJsonNull() && wanted.get(key).getAsString().equalsIgnoreCase(place.get(key).getAsString())) {
                    return place;
                }
            }
            if (wanted.has("id") && !wanted.get("id").isJsonNull()) {
                String id = wanted.get("id").getAsString();
                if (id.equalsIgnoreCase(place.get("airportCode").getAsString()) || id.equals(place.get("cityId").getAsString())) return place;
            }
        }
        return null;
    }

    /** The currency the app asks for (its currency query parameter), USD when none. */
    static String currency(BackendStandIn.Request request) {
        return request.param("currency") == null ? "USD" : request.param("currency");
    }

    /** Dollars' worth in the currency given (data/cars.json's rates; 1 for a currency it has no rate of). */
    static double rate(String currency) {
        JsonObject rates = BackendData.readJson("cars.json").getAsJsonObject().getAsJsonObject("currencyRates");
        return rates.has(currency) ? rates.get(currency).getAsDouble() : 1.0;
    }

    /** A result of a search the stand-in answered, priced in the currency given; null if there is none. */
    static JsonObject result(BackendData data, String searchId, String resultId, String currency) {
        JsonObject start = searchId == null ? null : data.carSearches.get(searchId);
        if (start == null) return null;
        for (JsonElement result : results(start, currency, searchId)) {
            if (result.getAsJsonObject().get("resultId").getAsString().equals(resultId)) return result.getAsJsonObject();
        }
        return null;
    }

    static JsonArray results(JsonObject start, String currency, String searchId) {
        JsonObject inventory = BackendData.readJson("cars.json").getAsJsonObject();
        JsonObject pickup = place(inventory, start.get("pickupLocation"));
        JsonObject dropoff = start.has("dropoffLocation") ? place(inventory, start.get("dropoffLocation")) : pickup;
        JsonArray results = new JsonArray();
        if (pickup == null || dropoff == null) return results;
        long days = Math.max(1, ChronoUnit.DAYS.between(LocalDate.parse(start.get("pickupDate").getAsString()), LocalDate.parse(start.get("dropoffDate").getAsString())));
        if (start.has("pickupHour") && start.has("dropoffHour") && start.get("dropoffHour").getAsInt() > start.get("pickupHour").getAsInt()) days++;
        int driverAge = start.has("driverAge") && !start.get("driverAge").isJsonNull() ? start.get("driverAge").getAsInt() : 30;
        boolean oneWay = pickup != dropoff;
        double rate = rate(currency);
        String placeCode = pickup.get("airportCode").getAsString();
        for (JsonElement each : inventory.getAsJsonArray("cars")) {
            JsonObject car = each.getAsJsonObject();
            if (!car.get("place").getAsString().equals(placeCode) || driverAge < car.get("minDriverAge").getAsInt()) continue;
            if (oneWay && !car.get("oneWay").getAsBoolean()) continue;
            double total = car.get("dailyPrice").getAsDouble() * days;
            if (driverAge < inventory.get("youngDriverAge").getAsInt()) total += inventory.get("youngDriverDailyFee").getAsDouble() * days;
            if (oneWay) total += inventory.get("oneWayFee").getAsDouble();
            JsonObject result = car.deepCopy();
            for (String key : new String[]{"id", "place", "minDriverAge", "oneWay"}) result.remove(key);
            result.addProperty("resultId", searchId + "-" + car.get("id").getAsString());
            result.addProperty("pickupLocation", pickup.get("cityName").getAsString() + " (" + placeCode + ")");
            result.addProperty("dropoffLocation", dropoff.get("cityName").getAsString() + " (" + dropoff.get("airportCode").getAsString() + ")");
            result.addProperty("days", days);
            result.addProperty("totalPrice", Math.round(total * rate));
            result.addProperty("dailyPrice", Math.round(total * rate / days));
            result.addProperty("currency", currency);
            result.addProperty("pickupDate", start.get("pickupDate").getAsString());
            result.addProperty("dropoffDate", start.get("dropoffDate").getAsString());
            JsonObject bookingOption = new JsonObject();
            bookingOption.addProperty("id", result.get("resultId").getAsString() + "-" + car.get("agency").getAsString().toLowerCase());
            bookingOption.addProperty("provider", car.get("agency").getAsString());
            bookingOption.addProperty("totalPrice", Math.round(total * rate));
            JsonArray bookingOptions = new JsonArray();
            bookingOptions.add(bookingOption);
            result.add("bookingOptions", bookingOptions);
            result.add("providerDisplays", oneProviderDisplay("useLogo"));
            results.add(result);
        }
        // Cheapest first.
        java.util.List<JsonElement> sorted = new java.util.ArrayList<>();
        results.forEach(sorted::add);
        sorted.sort((a, b) -> Long.compare(a.getAsJsonObject().get("totalPrice").getAsLong(), b.getAsJsonObject().get("totalPrice").getAsLong()));
        JsonArray ordered = new JsonArray();
        sorted.forEach(ordered::add);
        return ordered;
    }

    /** The providers' one list, as both car APIs send it: the first provider, with its logo (under {@code logoKey}) and a book button. */
    static JsonArray oneProviderDisplay(String logoKey) {
        JsonObject providerItem = new JsonObject();
        providerItem.addProperty("type", "PROVIDER");
        providerItem.addProperty("providerIndex", 0);
        providerItem.addProperty(logoKey, true);
        providerItem.addProperty("bookButtonType", "BOOK");
        JsonArray providerDisplay = new JsonArray();
        providerDisplay.add(providerItem);
        JsonArray providerDisplays = new JsonArray();
        providerDisplays.add(providerDisplay);
        return providerDisplays;
    }
}
