// Stand-in for the backend's explore destinations (ExploreNetApi): the destinations of
// data/explore.json that are offered for the front door's vertical (its tracking name), all of them
// when no vertical is sent, in the file's order.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class ExploreEndpoints {

    private ExploreEndpoints() {
    }

    static void install(BackendStandIn backend) {
        backend.on("/a/api/explore/discovery", request -> {
            String vertical = request.param("vertical");
            JsonArray destinations = new JsonArray();
            for (JsonElement each : BackendData.readJson("explore.json").getAsJsonArray()) {
                JsonObject destination = each.getAsJsonObject().deepCopy();
                JsonArray verticals = (JsonArray) destination.remove("verticals");
                if (vertical == null || verticals.contains(new JsonPrimitive(vertical))) destinations.add(destination);
            }
            return BackendStandIn.Response.ok(destinations.toString());
        });
    }
}
