// Stand-in for the site's pages that the app opens on its selected server (in a web view or the browser):
// the package search's results page (PackageSearchResultsWebViewActivity), help (the support page of
// ServerLegalConfig) and feedback (FeedbackUserPrompt). Each is a plain HTML page naming what was asked.
package backend;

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
    }

    private static BackendStandIn.Response page(String title, String text) {
        String page = "<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
        return BackendStandIn.Response.bytes("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;");
    }
}
