// Stand-in for the backend's nearby places (SmartyLocationApi, NearbyAirportsApi): the places of
// data/cars.json within NEARBY_KM of the sent point, nearest first by great-circle distance, as
// cities (nearbyCities) or as their airports (nearby). The data holds no rail stations, so asking
// for them adds none. The place search (SmartyApi, places?q=) lists the places whose city name or
// airport code begins with the typed text, each as its city and its airport, with the result's kind.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class SmartyEndpoints {

    /** How far from the point a place still counts as near, in kilometres. */
    static final double NEARBY_KM = 300;

    private SmartyEndpoints() {
    }

    static void install(BackendStandIn backend) {
        backend.on("/a/api/smarty/nearbyCities", request -> {
            JsonArray cities = new JsonArray();
            for (JsonObject place : nearby(request.param("lat"), request.param("lng"))) {
                JsonObject city = new JsonObject();
                city.addProperty("displayName", place.get("cityName").getAsString() + ", " + place.get("countryCode").getAsString());
                city.addProperty("searchFormPrimary", place.get("cityName").getAsString());
                city.addProperty("searchFormSecondary", place.get("countryCode").getAsString());
                city.addProperty("cityId", place.get("cityId").getAsString());
                city.addProperty("city", place.get("cityName").getAsString());
                cities.add(city);
            }
            return BackendStandIn.Response.ok(cities.toString());
        });
        backend.on("/a/api/smarty/places", request -> BackendStandIn.Response.ok(search(request.param("q")).toString()));
        backend.on("/a/api/smarty/nearby", request -> {
            JsonArray airports = new JsonArray();
            for (JsonObject place : nearby(request.param("lat"), request.param("lon"))) {
                JsonObject airport = new JsonObject();
                airport.addProperty("airportCode", place.get("airportCode").getAsString());
                airport.addProperty("displayName", place.get("cityName").getAsString() + " (" + place.get("airportCode").getAsString() + ")");
                airport.addProperty("cityId", place.get("cityId").getAsString());
                airports.add(airport);
            }
            return BackendStandIn.Response.ok(airports.toString());
        });
    }

    /** The city and airport results of a place whose city name or airport code begins with the query. */
    private static JsonArray search(String query) {
        JsonArray results = new JsonArray();
        String typed = query == null ? "" : query.trim().toLowerCase(java.util.Locale.ROOT);
        for (JsonElement each : BackendData.readJson("cars.json").getAsJsonObject().getAsJsonArray("places")) {
            JsonObject place = each.getAsJsonObject();
            String city = place.get("cityName").getAsString();
            String code = place.get("airportCode").getAsString();
            if (typed.isEmpty() || !(city.toLowerCase(java.util.Locale.ROOT).startsWith(typed) || code.toLowerCase(java.util.Locale.ROOT).startsWith(typed))) continue;
            String country = place.get("countryCode").getAsString();
            results.add(result("city", city + ", " + country, city, country, place, null));
            results.add(result("airport", city + " (" + code + ")", code, city, place, code));
        }
        return results;
    }

    private static JsonObject result(String kind, String displayName, String primary, String secondary, JsonObject place, String airportCode) {
        JsonObject result = new JsonObject();
        result.addProperty("kind", kind);
        result.addProperty("displayName", displayName);
        result.addProperty("searchFormPrimary", primary);
        result.addProperty("searchFormSecondary", secondary);
        result.addProperty("cityId", place.get("cityId").getAsString());
        result.addProperty("cityName", place.get("cityName").getAsString());
        if (airportCode != null) result.addProperty("airportCode", airportCode);
        return result;
    }

    /** The places of data/cars.json within NEARBY_KM of the point, nearest first. */
    private static List<JsonObject> nearby(String lat, String lng) {
        double latitude = Double.parseDouble(lat);
        double longitude = Double.parseDouble(lng);
        List<JsonObject> places = new ArrayList<>();
        for (JsonElement each : BackendData.readJson("cars.json").getAsJsonObject().getAsJsonArray("places")) {
            JsonObject place = each.getAsJsonObject();
            if (distanceKm(latitude, longitude, place) <= NEARBY_KM) places.add(place);
        }
        places.sort(Comparator.comparingDouble(place -> distanceKm(latitude, longitude, place)));
        return places;
    }

    /** The great-circle (haversine) distance from the point to the place, in kilometres. */
    static double distanceKm(double latitude, double longitude, JsonObject place) {
        double dLat = Math.toRadians(place.get("lat").getAsDouble() - latitude);
        double dLng = Math.toRadians(place.get("lng").getAsDouble() - longitude);
        double a = Math.pow(Math.sin(dLat / 2), 2)
            + Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(place.get("lat").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
