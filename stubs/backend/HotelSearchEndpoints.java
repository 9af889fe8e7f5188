// Stand-in for the backend's stays search (HotelSearchService.poll): the first poll holds the search
// (a city id or a stay's id, check-in and check-out, rooms, adults and child ages) and answers it in
// progress; later polls by its searchid answer it complete with the stays of data/hotels.json in
// that place that have room for the guests, each booking site's price per room and night (before
// taxes, and its taxes) in the currency the app asks for, and the filters the results offer (their
// cities, neighborhoods, sites, amenities, styles and freebies, each with its cheapest price).
// Unknown places and check-outs not after the check-in answer status ERROR.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class HotelSearchEndpoints {

    private HotelSearchEndpoints() {
    }

    static void install(BackendStandIn backend) {
        Map<String, JsonObject> searches = new ConcurrentHashMap<>();
        backend.on("/i/api/search/v1/hotels/poll", request -> {
            JsonObject body = request.json();
            String searchId = body.has("searchId") && !body.get("searchId").isJsonNull() ? body.get("searchId").getAsString() : null;
            JsonObject search = searchId == null ? body : searches.get(searchId);
            if (search == null) return BackendStandIn.Response.ok(status(searchId, "ERROR"));
            LocalDate checkIn = LocalDate.parse(search.get("checkIn").getAsString());
            long nights = ChronoUnit.DAYS.between(checkIn, LocalDate.parse(search.get("checkOut").getAsString()));
            JsonArray stays = stays(search);
            if (nights < 1 || stays == null) return BackendStandIn.Response.ok(status(searchId, "ERROR"));
            if (searchId == null) {
                searchId = backend.data.newId("stay-");
                searches.put(searchId, search);
                JsonObject started = status(searchId, "IN_PROGRESS");
                started.addProperty("pollDelay", 100);
                return BackendStandIn.Response.ok(started);
            }
            String currency = CarSearchEndpoints.currency(request);
            JsonObject rates = BackendData.readJson("cars.json").getAsJsonObject().getAsJsonObject("currencyRates");
            double rate = rates.has(currency) ? rates.get(currency).getAsDouble() : 1.0;
            JsonArray hotelset = new JsonArray();
            JsonObject filters = new JsonObject();
            for (JsonElement each : stays) {
                JsonObject stay = each.getAsJsonObject().deepCopy();
                JsonArray providers = new JsonArray();
                double cheapest = Double.MAX_VALUE;
                for (JsonElement provider : stay.remove("providers").getAsJsonArray()) {
                    JsonObject priced = provider.getAsJsonObject().deepCopy();
                    priced.addProperty("nightly", Math.round(priced.get("nightly").getAsDouble() * rate * 100) / 100.0);
                    priced.addProperty("taxes", Math.round(priced.get("taxes").getAsDouble() * rate * 100) / 100.0);
                    cheapest = Math.min(cheapest, priced.get("nightly").getAsDouble());
                    providers.add(priced);
                    offer(filters, "sites", priced.get("code").getAsString(), priced.get("name").getAsString(), priced.get("nightly").getAsDouble());
                }
                stay.add("providers", providers);
                offer(filters, "cities", stay.get("cityId").getAsString(), stay.get("city").getAsString(), cheapest);
                offer(filters, "neighborhoods", stay.get("neighborhood").getAsString(), stay.get("neighborhood").getAsString(), cheapest);
                for (String list : new String[]{"amenities", "ambience", "freebies"}) {
                    for (JsonElement value : stay.getAsJsonArray(list)) offer(filters, list, value.getAsString(), value.getAsString(), cheapest);
                }
                hotelset.add(stay);
            }
            JsonObject filterData = new JsonObject();
            filters.entrySet().forEach(list -> {
                JsonArray options = new JsonArray();
                list.getValue().getAsJsonObject().entrySet().forEach(option -> options.add(option.getValue()));
                filterData.add(list.getKey(), options);
            });
            JsonObject response = status(searchId, "COMPLETE");
            response.addProperty("currency", currency);
            response.addProperty("numRooms", search.get("rooms").getAsInt());
            response.addProperty("numNights", nights);
            response.add("hotelset", hotelset);
            response.add("filterData", filterData);
            return BackendStandIn.Response.ok(response);
        });
    }

    /** The stays at the search's place (a city id or one stay's id) with room for its guests; null for an unknown place. */
    private static JsonArray stays(JsonObject search) {
        String place = search.get("locationId").getAsString();
        int rooms = search.get("rooms").getAsInt();
        int guests = search.get("adults").getAsInt() + (search.has("childAges") ? search.getAsJsonArray("childAges").size() : 0);
        JsonArray stays = new JsonArray();
        boolean known = false;
        for (JsonElement each : BackendData.readJson("hotels.json").getAsJsonObject().getAsJsonArray("hotels")) {
            JsonObject stay = each.getAsJsonObject();
            if (!place.equals(stay.get("cityId").getAsString()) && !place.equals(stay.get("id").getAsString())) continue;
            known = true;
            if (guests <= stay.get("maxGuestsPerRoom").getAsInt() * rooms) stays.add(stay);
        }
        return known ? stays : null;
    }

    /** Adds an option to a filter list, keeping the cheapest price of the stays that offer it. */
    private static void offer(JsonObject filters, String list, String value, String label, double price) {
        if (!filters.has(list)) filters.add(list, new JsonObject());
        JsonObject options = filters.getAsJsonObject(list);
        JsonObject option = options.getAsJsonObject(value);
        if (option == null) {
            option = new JsonObject();
            option.addProperty("value", value);
            option.addProperty("label", label);
            option.addProperty("price", price);
            options.add(value, option);
        } else if (price < option.get("price").getAsDouble()) {
            option.addProperty("price", price);
        }
    }

    private static JsonObject status(String searchId, String status) {
        JsonObject response = new JsonObject();
        response.addProperty("searchid", searchId);
        response.addProperty("status", status);
        return response;
    }
}
