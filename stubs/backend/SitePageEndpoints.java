// Stand-in for the site's pages that the app opens on its selected server (in a web view or the browser):
// the package search's results page (PackageSearchResultsWebViewActivity), help, terms of use, privacy, the
// company's page and the legal notice (ServerLegalConfig), feedback (FeedbackUserPrompt), and a stay's or a car's
// booking page (an offer of a search answered here). Each is a plain HTML page naming what was asked.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;

final class SitePageEndpoints {

    private SitePageEndpoints() {
    }

    static void install(BackendStandIn backend) {
        // The path PackageSearchRequestBuilder reads: "-" is no destination and no children.
        backend.on("/packages/{destination}/{start}/{nights}/{flexDays}/{adults}/{childAges}/{origin}", request -> {
            String destination = request.param("destination");
            String children = request.param("childAges");
            return page("Packages", html(request.param("origin")) + " to " + ("-".equals(destination) ? "anywhere" : html(destination))
                    + ", from " + html(request.param("start")) + ", " + html(request.param("nights")) + " nights (± "
                    + html(request.param("flexDays")) + " days), " + html(request.param("adults")) + " adults, "
                    + ("-".equals(children) ? "no children" : "children aged " + html(children)));
        });
        backend.on("/help", request -> page("Help", "Customer support: answers to your questions about searches, bookings and your account."));
        backend.on("/feedback", request -> page("Feedback", "Tell us what you think of the app."));
        backend.on("/terms-of-use", request -> page("Terms of use", "The terms on which the site and the app are offered to you."));
        backend.on("/privacy", request -> page("Privacy policy", "What personal data we keep, why, and how you can see or delete it."));
        backend.on("/about", request -> page("About us", "How we rank results: by price, reviews, distance and how often they are booked; sites that pay us may rank higher."));
        backend.on("/impressum", request -> page("Legal notice", "The company that publishes the site, its registered address and its director of publication."));
        // A stay's offer by its search, stay and site (HotelSearchEndpoints' bookingPath): its total for the stay.
        backend.on("/book/hotel/{searchId}/{resultId}/{code}", request -> {
            String currency = CarSearchEndpoints.currency(request);
            JsonArray offers = HotelSearchEndpoints.offers(backend.data.hotelSearches, request.param("searchId"), request.param("resultId"), currency);
            JsonObject stay = HotelSearchEndpoints.result(backend.data, request.param("searchId"), request.param("resultId"), currency);
            for (JsonElement each : offers == null ? new JsonArray() : offers) {
                JsonObject offer = each.getAsJsonObject();
                if (offer.get("code").getAsString().equals(request.param("code"))) {
                    return booking(stay.get("name").getAsString(), offer.get("name").getAsString(), offer.get("totalPrice").getAsDouble(), currency);
                }
            }
            return new BackendStandIn.Response(404, "{\"error\":\"no such offer\"}");
        });
        // A car's offer by its booking id (CarSearchV8Endpoints' bookingPath) and the search the app names.
        backend.on("/book/car/{bookingId}", request -> {
            String searchId = request.param("searchId");
            JsonObject start = searchId == null ? null : backend.data.carSearches.get(searchId);
            String currency = CarSearchEndpoints.currency(request);
            for (JsonElement each : start == null ? new JsonArray() : CarSearchEndpoints.results(start, currency, searchId)) {
                JsonObject car = each.getAsJsonObject();
                JsonObject option = car.getAsJsonArray("bookingOptions").get(0).getAsJsonObject();
                if (option.get("id").getAsString().equals(request.param("bookingId"))) {
                    String name = car.get("model").getAsString() + " (" + car.get("carClass").getAsString() + ")";
                    return booking(name, option.get("provider").getAsString(), option.get("totalPrice").getAsDouble(), currency);
                }
            }
            return new BackendStandIn.Response(404, "{\"error\":\"no such offer\"}");
        });
    }

    private static BackendStandIn.Response booking(String result, String provider, double price, String currency) {
        return page("Book", html(result) + " with " + html(provider) + ": " + currency + " " + String.format(java.util.Locale.ROOT, "%.2f", price) + " in all");
    }

    private static BackendStandIn.Response page(String title, String text) {
        String page = "<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
        return BackendStandIn.Response.bytes("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;");
    }
}
