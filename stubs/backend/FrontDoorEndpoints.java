// Stand-in for the backend's front-door feed: which units each vertical's page shows, in order, by
// the ids of the units the app builds itself (its client units), from data/frontdoor-feed.json.
// Only the page categories that the request lists are answered. The tree names no path for the
// feed; FeedService's path is chosen there and served here.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

final class FrontDoorEndpoints {

    private FrontDoorEndpoints() {
    }

    static void install(BackendStandIn backend) {
        backend.on("/a/api/frontdoor/feed", request -> {
            JsonObject layout = JsonParser.parseString(new String(
                Files.readAllBytes(BackendData.DATA_DIR.resolve("frontdoor-feed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject features = request.json().getAsJsonObject("features");
            JsonArray categories = features != null && features.has("categories") ? features.getAsJsonArray("categories") : new JsonArray();
            JsonObject indexes = new JsonObject();
            for (JsonElement category : categories) {
                JsonElement units = layout.get(category.getAsString());
                if (units != null) {
                    indexes.add(category.getAsString().toLowerCase(Locale.ROOT), units);
                }
            }
            JsonObject feed = new JsonObject();
            feed.add("units", new JsonObject());
            feed.add("indexes", indexes);
            return BackendStandIn.Response.ok(feed.toString());
        });
    }
}
