// Stand-in for the backend's business trip cart (CartApi): a cart is a trip of the signed-in
// account holding items added from search results the stand-in answered (a car result of
// CarSearchEndpoints with one of its booking options), priced in the app's currency; and the business
// details (approval, travel policy) of a trip's cart items.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class CartEndpoints {

    private static final String BASE = "/i/api/business/cart/v1";

    private CartEndpoints() {
    }

    static void install(BackendStandIn backend) {
        BackendData data = backend.data;
        backend.on(BASE + "/findActiveCarts", TripsEndpoints.signedIn(data, 401, (account, request) -> {
            List<TripsEndpoints.Trip> carts = new ArrayList<>();
            account.trips.stream().filter(trip -> !cartItems(trip).isEmpty()).forEach(carts::add);
            carts.sort(Comparator.comparingLong((TripsEndpoints.Trip trip) -> trip.fields.get("modificationTimestamp").getAsLong()).reversed());
            JsonArray active = new JsonArray();
            for (TripsEndpoints.Trip cart : carts) {
                if (Boolean.parseBoolean(request.param("loadMostRecentlyOnly")) && active.size() == 1) break;
                JsonObject entry = new JsonObject();
                entry.addProperty("encodedTripId", cart.encodedTripId);
                active.add(entry);
            }
            JsonObject response = new JsonObject();
            response.add("activeCarts", active);
            return response;
        }));
        backend.on(BASE + "/addItem", TripsEndpoints.signedIn(data, 401, (account, request) -> {
            JsonObject item = request.json();
            JsonObject result = CarSearchEndpoints.result(data, text(item, "searchId"), text(item, "resultId"), CarSearchEndpoints.currency(request));
            JsonObject option = null;
            for (JsonElement each : result == null ? new JsonArray() : result.getAsJsonArray("bookingOptions")) {
                if (each.getAsJsonObject().get("id").getAsString().equals(text(item, "bookingOptionId"))) option = each.getAsJsonObject();
            }
            if (option == null) return TripsEndpoints.notFound("search result or booking option");
            TripsEndpoints.Trip trip = text(item, "encodedTripId") == null ? null : TripsEndpoints.find(account, text(item, "encodedTripId"));
            if (trip == null && text(item, "encodedTripId") != null) return TripsEndpoints.notFound("trip");
            if (trip == null) {
                trip = TripsEndpoints.newTrip(data, account);
                trip.fields.addProperty("tripName", result.get("pickupLocation").getAsString());
                trip.fields.addProperty("isBusiness", true);
            }
            JsonObject event = TripsEndpoints.savedCarEvent(data, trip, text(item, "searchId"), result);
            event.addProperty("isCartItem", true);
            event.addProperty("createdType", "CART");
            event.addProperty("bookingOptionId", option.get("id").getAsString());
            trip.fields.addProperty("cartCheckoutPath", "/cart/checkout/" + trip.encodedTripId);
            TripsEndpoints.touch(trip);
            JsonObject response = new JsonObject();
            response.addProperty("encodedTripId", trip.encodedTripId);
            return response;
        }));
        backend.on(BASE + "/removeItem", TripsEndpoints.signedIn(data, 401, (account, request) -> {
            int eventId = Integer.parseInt(request.param("tripEventId"));
            TripsEndpoints.Trip trip = TripsEndpoints.tripOfEvent(account, eventId);
            JsonObject event = trip == null ? null : TripsEndpoints.event(trip, eventId);
            if (event == null || !cartItems(trip).contains(event)) return TripsEndpoints.notFound("cart item");
            trip.events.remove(event);
            return removed(account, trip);
        }));
        backend.on(BASE + "/removeItems", TripsEndpoints.signedIn(data, 401, (account, request) -> {
            TripsEndpoints.Trip trip = TripsEndpoints.find(account, request.param("encodedTripId"));
            if (trip == null) return TripsEndpoints.notFound("trip");
            trip.events.removeAll(cartItems(trip));
            return removed(account, trip);
        }));
        backend.on(BASE + "/moveItems", TripsEndpoints.signedIn(data, 401, (account, request) -> {
            JsonObject move = request.json();
            TripsEndpoints.Trip source = TripsEndpoints.find(account, text(move, "sourceEncodedTripId"));
            if (source == null) return TripsEndpoints.notFound("trip");
            TripsEndpoints.Trip destination = text(move, "destinationEncodedTripId") == null ? null : TripsEndpoints.find(account, text(move, "destinationEncodedTripId"));
            if (destination == null && text(move, "destinationTripName") == null) return TripsEndpoints.notFound("trip");
            if (destination == null) {
                destination = TripsEndpoints.newTrip(data, account);
                destination.fields.addProperty("tripName", text(move, "destinationTripName"));
            }
            List<JsonObject> items = cartItems(source);
            source.events.removeAll(items);
            destination.events.addAll(items);
            destination.fields.addProperty("cartCheckoutPath", "/cart/checkout/" + destination.encodedTripId);
            TripsEndpoints.touch(destination);
            boolean sourceRemoved = source.events.isEmpty();
            if (sourceRemoved) account.trips.remove(source);
            JsonObject response = new JsonObject();
            response.addProperty("destinationEncodedTripId", destination.encodedTripId);
            response.addProperty("sourceTripRemoved", sourceRemoved);
            return response;
        }));
        // A trip's business details (BusinessTripsApi): each cart item's approval, pending until the cart is
        // booked, at its price; no company travel policy is set here, so every item is within policy.
        backend.on("/i/api/business/trips/v1/details", TripsEndpoints.signedIn(data, 401, (account, request) -> {
            TripsEndpoints.Trip trip = null;
            for (TripsEndpoints.Trip each : account.trips) {
                if (each.fields.get("fullTripId").getAsString().equals(request.param("fullTripId"))) trip = each;
            }
            if (trip == null) return TripsEndpoints.notFound("trip");
            JsonArray infos = new JsonArray();
            for (JsonObject item : cartItems(trip)) {
                JsonObject approval = new JsonObject();
                approval.add("bookingOptionId", item.get("bookingOptionId"));
                approval.addProperty("approvalStatus", "PENDING");
                JsonObject price = new JsonObject();
                price.add("price", item.get("totalPrice"));
                approval.add("price", price);
                JsonObject policy = new JsonObject();
                policy.add("resultId", item.get("resultId"));
                policy.addProperty("policyReasonsSummary", "");
                policy.addProperty("inPolicy", true);
                policy.addProperty("isApprovalRequired", false);
                policy.addProperty("isDisabledPolicy", false);
                JsonObject info = new JsonObject();
                info.add("approvalInfo", approval);
                info.add("travelPolicyInfo", policy);
                infos.add(info);
            }
            JsonObject response = new JsonObject();
            response.add("businessEventsInfo", infos);
            return response;
        }));
    }

    private static List<JsonObject> cartItems(TripsEndpoints.Trip trip) {
        List<JsonObject> items = new ArrayList<>();
        trip.events.stream().filter(event -> event.has("isCartItem") && event.get("isCartItem").getAsBoolean()).forEach(items::add);
        return items;
    }

    /** A trip left without events goes with its last item. */
    private static JsonObject removed(BackendData.Account account, TripsEndpoints.Trip trip) {
        boolean tripRemoved = trip.events.isEmpty();
        if (tripRemoved) account.trips.remove(trip);
        else TripsEndpoints.touch(trip);
        JsonObject response = new JsonObject();
        response.addProperty("tripRemoved", tripRemoved);
        return response;
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }
}
