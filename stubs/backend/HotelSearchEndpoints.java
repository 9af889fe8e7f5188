// Stand-in for the backend's stays search (HotelSearchService.poll): the first poll holds the search
// (a city id or a stay's id, check-in and check-out, rooms, adults and child ages) and answers it in
// progress; later polls by its searchid answer it complete with the stays of data/hotels.json in
// that place that have room for the guests, each booking site's price per room and night (before
// taxes, and its taxes) in the currency the app asks for, and the filters the results offer (their
// cities, neighborhoods, sites, amenities, styles and freebies, each with its cheapest price).
// Unknown places and check-outs not after the check-in answer status ERROR. A searched stay's
// booking sites (details service and Iris rates) are answered from the same search and data; the
// details service's answer also names the stay. A searched stay is saved to a trip as its cheapest offer (result()).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Map;

final class HotelSearchEndpoints {

    private HotelSearchEndpoints() {
    }

    static void install(BackendStandIn backend) {
        Map<String, JsonObject> searches = backend.data.hotelSearches;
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
            double rate = CarSearchEndpoints.rate(currency);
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
        // A result's booking sites, for a search answered here: the details service's answer, or
        // RESULT_NOT_FOUND for an unknown search or stay; Iris' rates answer the same offers, or 404.
        backend.on("/api/search/V8/hotel/detail", request -> {
            JsonArray offers = offers(searches, request.param("searchid"), request.param("resultid"), CarSearchEndpoints.currency(request));
            JsonObject response = new JsonObject();
            if (offers == null) {
                JsonObject error = new JsonObject();
                error.addProperty("code", "RESULT_NOT_FOUND");
                response.addProperty("failure", true);
                response.add("errorDetails", error);
            } else {
                response.add("providers", offers);
                response.add("name", stay(searches, request.param("searchid"), request.param("resultid")).get("name"));
            }
            return BackendStandIn.Response.ok(response);
        });
        backend.on("/i/api/search/v1/hotels/rates", request -> {
            JsonArray offers = offers(searches, request.param("searchId"), request.param("resultId"), CarSearchEndpoints.currency(request));
            if (offers == null) return new BackendStandIn.Response(404, "{}");
            JsonObject response = new JsonObject();
            response.add("rates", offers);
            return BackendStandIn.Response.ok(response);
        });
    }

    /**
     * The booking sites' offers of a stay of a search (by its id, or the number a link gives after
     * "-h"), each priced per room and night in the currency, with its room's free breakfast and
     * cancellation (the stay's freebies), its booking page, and its total for the stay's nights and rooms; null for an unknown search or stay.
     */
    static JsonArray offers(Map<String, JsonObject> searches, String searchId, String resultId, String currency) {
        JsonObject search = searchId == null ? null : searches.get(searchId);
        JsonArray stays = search == null || resultId == null ? null : stays(search);
        if (stays == null) return null;
        double rate = CarSearchEndpoints.rate(currency);
        long nights = ChronoUnit.DAYS.between(LocalDate.parse(search.get("checkIn").getAsString()), LocalDate.parse(search.get("checkOut").getAsString()));
        for (JsonElement each : stays) {
            JsonObject stay = each.getAsJsonObject();
            String id = stay.get("id").getAsString();
            if (!id.equals(resultId) && !id.equalsIgnoreCase("h" + resultId)) continue;
            JsonArray freebies = stay.getAsJsonArray("freebies");
            JsonObject room = new JsonObject();
            room.addProperty("freeCancellation", freebies.contains(new com.google.gson.JsonPrimitive("freeCancel")));
            room.addProperty("freeBreakfast", freebies.contains(new com.google.gson.JsonPrimitive("breakfast")));
            JsonObject roomRate = new JsonObject();
            roomRate.add("roomTypeData", room);
            JsonArray offers = new JsonArray();
            for (JsonElement provider : stay.getAsJsonArray("providers")) {
                JsonObject offer = provider.getAsJsonObject().deepCopy();
                offer.addProperty("nightly", Math.round(offer.get("nightly").getAsDouble() * rate * 100) / 100.0);
                offer.addProperty("taxes", Math.round(offer.get("taxes").getAsDouble() * rate * 100) / 100.0);
                offer.addProperty("bookingPath", "/book/hotel/" + searchId + "/" + id + "/" + offer.get("code").getAsString());
                offer.addProperty("currencyCode", currency);
                offer.addProperty("totalPrice", Math.round((offer.get("nightly").getAsDouble() + offer.get("taxes").getAsDouble()) * nights * search.get("rooms").getAsInt() * 100) / 100.0);
                offer.add("mainRoomRate", roomRate);
                offers.add(offer);
            }
            return offers;
        }
        return null;
    }

    /**
     * A stay of a search answered here as a trip saves it (TripsEndpoints): its id, name, city, dates and its
     * cheapest offer's total in the currency; null for an unknown search or stay.
     */
    static JsonObject result(BackendData data, String searchId, String resultId, String currency) {
        JsonArray offers = offers(data.hotelSearches, searchId, resultId, currency);
        if (offers == null) return null;
        JsonObject stay = stay(data.hotelSearches, searchId, resultId);
        JsonObject search = data.hotelSearches.get(searchId);
        JsonObject result = new JsonObject();
        result.add("resultId", stay.get("id"));
        result.add("hid", stay.get("id"));
        result.add("name", stay.get("name"));
        result.add("city", stay.get("city"));
        result.add("checkIn", search.get("checkIn"));
        result.add("checkOut", search.get("checkOut"));
        double total = Double.MAX_VALUE;
        for (JsonElement offer : offers) total = Math.min(total, offer.getAsJsonObject().get("totalPrice").getAsDouble());
        result.addProperty("totalPrice", total);
        result.addProperty("currency", currency);
        return result;
    }

    /** The stay of a search that offers() prices (by its id, or a link's number), or null. */
    private static JsonObject stay(Map<String, JsonObject> searches, String searchId, String resultId) {
        JsonArray stays = stays(searches.get(searchId));
        for (JsonElement each : stays) {
            String id = each.getAsJsonObject().get("id").getAsString();
            if (id.equals(resultId) || id.equalsIgnoreCase("h" + resultId)) return each.getAsJsonObject();
        }
        return null;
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
