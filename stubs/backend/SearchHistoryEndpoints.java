// Stand-in for the backend's search history (SmartyHistoryApi), which the front door's recent searches
// read: the searches the caller ran on this stand-in (its account's, else its session's; BackendData
// keeps each car search as it starts), newest first, a search run again listed once, where it was last
// run, of the last maxAgeInDays days (0: all) and of one type when asked; DELETE forgets the caller's
// searches of a type. A car search's places are named as data/cars.json holds them
// (AccountHistoryCarSearch's fields).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.concurrent.TimeUnit;

final class SearchHistoryEndpoints {

    private SearchHistoryEndpoints() {
    }

    static void install(BackendStandIn backend) {
        BackendData data = backend.data;
        backend.on("/a/api/search/history", request -> {
            BackendData.Session session = data.session(request);
            List<JsonObject> searches = data.searchHistory.getOrDefault(session.account != null ? session.account.uid : session.token, List.of());
            String type = request.param("type");
            if ("DELETE".equals(request.method)) {
                searches.removeIf(search -> search.get("type").getAsString().equals(type));
                return new BackendStandIn.Response(200, "{}");
            }
            int maxAgeInDays = request.param("maxAgeInDays") == null ? 0 : Integer.parseInt(request.param("maxAgeInDays"));
            long oldest = maxAgeInDays == 0 ? 0 : System.currentTimeMillis() - TimeUnit.DAYS.toMillis(maxAgeInDays);
            JsonObject inventory = BackendData.readJson("cars.json").getAsJsonObject();
            JsonArray history = new JsonArray();
            java.util.Set<String> listed = new java.util.HashSet<>();
            for (int i = searches.size() - 1; i >= 0; i--) {
                JsonObject search = searches.get(i);
                if (search.get("searchedAt").getAsLong() < oldest || (type != null && !type.equals(search.get("type").getAsString()))) continue;
                JsonObject pickup = CarSearchEndpoints.place(inventory, search.get("pickupLocation"));
                JsonObject dropoff = search.has("dropoffLocation") ? CarSearchEndpoints.place(inventory, search.get("dropoffLocation")) : pickup;
                if (pickup == null || dropoff == null) continue;
                JsonObject entry = new JsonObject();
                entry.addProperty("type", "car");
                entry.add("pickupLocation", location(pickup));
                entry.add("dropoffLocation", location(dropoff));
                entry.add("pickup", dateTime(search, "pickupDate", "pickupHour"));
                entry.add("dropoff", dateTime(search, "dropoffDate", "dropoffHour"));
                if (search.has("driverAge") && !search.get("driverAge").isJsonNull()) entry.add("driverAge", search.get("driverAge"));
                if (!listed.add(entry.toString())) continue;
                entry.addProperty("searchId", search.get("searchId").getAsString());
                history.add(entry);
            }
            return BackendStandIn.Response.ok(history.toString());
        });
    }

    /** A place of data/cars.json as the app's car location parameters name it: its airport and city. */
    private static JsonObject location(JsonObject place) {
        JsonObject location = new JsonObject();
        String city = place.get("cityName").getAsString();
        location.addProperty("displayName", city + " (" + place.get("airportCode").getAsString() + ")");
        location.addProperty("searchFormPrimary", city);
        location.addProperty("searchFormSecondary", place.get("countryCode").getAsString());
        location.addProperty("cityId", place.get("cityId").getAsString());
        location.addProperty("cityName", city);
        location.addProperty("airportCode", place.get("airportCode").getAsString());
        return location;
    }

    /** The search's day and hour (noon when none was sent) as ISO text. */
    private static JsonObject dateTime(JsonObject search, String dateKey, String hourKey) {
        JsonElement hour = search.get(hourKey);
        JsonObject dateTime = new JsonObject();
        dateTime.addProperty("date", search.get(dateKey).getAsString());
        dateTime.addProperty("time", String.format("%02d:00", hour == null || hour.isJsonNull() ? 12 : hour.getAsInt()));
        return dateTime;
    }
}
