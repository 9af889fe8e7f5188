// Stand-in for the backend's URL shortener (TinyUrlService): a short link https://pelratra.to/<hash>
// expands to the link it was made for. The server makes short links for trip share links
// (TripsEndpoints) and holds the ones it made earlier in data/tinyurls.json; other hashes answer 404.
package backend;

import com.google.gson.JsonElement;
import java.util.LinkedHashMap;
import java.util.Map;

final class TinyUrlEndpoints {

    /** The host of the app's short links (BuildConfigHelper.tinyUrlHost). */
    static final String HOST = "pelratra.to";
    private static final String ALPHABET = "0123456789abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";

    private TinyUrlEndpoints() {
    }

    static void install(BackendStandIn backend) {
        BackendData data = backend.data;
        for (Map.Entry<String, JsonElement> link : BackendData.readJson("tinyurls.json").getAsJsonObject().entrySet()) {
            data.tinyUrls.put(link.getKey(), link.getValue().getAsString());
        }
        backend.on("/a/api/urlshortener/getFullUrl", request -> {
            String fullUrl = data.tinyUrls.get(String.valueOf(request.param("urlHash")));
            Map<String, Object> response = new LinkedHashMap<>();
            response.put("success", fullUrl != null);
            if (fullUrl != null) response.put("fullUrl", fullUrl);
            return new BackendStandIn.Response(fullUrl != null ? 200 : 404, BackendStandIn.GSON.toJson(response));
        });
    }

    /** Makes a short link for a link, the same one each time it is asked for the same link. */
    static String shorten(BackendData data, String link) {
        for (Map.Entry<String, String> made : data.tinyUrls.entrySet()) {
            if (made.getValue().equals(link)) return "https://" + HOST + "/" + made.getKey();
        }
        StringBuilder hash = new StringBuilder();
        for (int n = data.ids.incrementAndGet() * 7919; n > 0; n /= ALPHABET.length()) {
            hash.append(ALPHABET.charAt(n % ALPHABET.length()));
        }
        data.tinyUrls.put(hash.toString(), link);
        return "https://" + HOST + "/" + hash;
    }
}
