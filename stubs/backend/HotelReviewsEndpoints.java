// Stand-in for the backend's hotel reviews (HotelReviewsApi): one page of a hotel's reviews from
// data/hotel-reviews.json, sorted as asked (newest first, highest or lowest score first, else as the
// guests wrote them), in the caller's language unless all languages are asked for. An unknown
// hotel answers 404.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HotelReviewsEndpoints {

    private HotelReviewsEndpoints() {
    }

    static void install(BackendStandIn backend) {
        backend.on("/i/api/reviews/v1", request -> {
            JsonObject hotels = BackendData.readJson("hotel-reviews.json").getAsJsonObject();
            String hid = String.valueOf(request.param("hid"));
            // A hotel's id, or its number as a stay's details link gives it (after "-h").
            JsonElement hotel = hotels.has(hid) ? hotels.get(hid) : hotels.get("H" + hid);
            if (hotel == null) return new BackendStandIn.Response(404, "{\"error\":\"unknown hotel\"}");
            String language = request.header("Accept-Language") == null ? "en" : request.header("Accept-Language").substring(0, 2);
            List<JsonObject> reviews = new ArrayList<>();
            for (JsonElement review : hotel.getAsJsonArray()) {
                JsonObject fields = review.getAsJsonObject();
                if ("true".equals(request.param("allLanguages")) || language.equals(fields.get("language").getAsString())) reviews.add(fields);
            }
            String sort = String.valueOf(request.param("sortType"));
            if (sort.equals("recent")) reviews.sort(Comparator.comparing((JsonObject r) -> r.get("date").getAsString()).reversed());
            if (sort.equals("highest")) reviews.sort(Comparator.comparing((JsonObject r) -> -r.get("score").getAsDouble()));
            if (sort.equals("lowest")) reviews.sort(Comparator.comparing((JsonObject r) -> r.get("score").getAsDouble()));
            int size = request.param("pageSize") == null ? 10 : Integer.parseInt(request.param("pageSize"));
            int page = request.param("pageNum") == null ? 0 : Integer.parseInt(request.param("pageNum"));
            JsonArray pageOfReviews = new JsonArray();
            reviews.stream().skip((long) page * size).limit(size).forEach(pageOfReviews::add);
            JsonObject answer = new JsonObject();
            answer.addProperty("totalCount", reviews.size());
            answer.addProperty("pageNum", page);
            answer.add("reviews", pageOfReviews);
            return BackendStandIn.Response.ok(answer.toString());
        });
    }
}
