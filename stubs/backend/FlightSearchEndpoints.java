// Stand-in for the backend's flight search (FlightSearchApi): POST /i/api/search/v1/flights/poll
// with the search's startParameters (legs: origin and destination airport and date; adults,
// checked bags) starts it and answers it in progress with the delay before the next poll; a poll of
// its searchId answers it complete with its results (tripset): every combination of one scheduled
// flight per leg from data/flights.json (the airline flies it on that weekday), priced from the
// flights' fares per adult plus 25 EUR per checked bag and leg, in the currency asked (data/cars.json's
// rates), cheapest first. A search the server doesn't hold answers EXPIRED. GET .../pricePrediction and
// .../pricePredictionK10 (?searchId=) advise a search it answered: WAIT while the first flight is more
// than 14 days away, else BUY; 404 for another.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class FlightSearchEndpoints {

    static final long POLL_DELAY_MILLIS = 200;
    private static final int BAG_FEE = 25;
    private static final int WAIT_DAYS = 14;

    private FlightSearchEndpoints() {
    }

    static void install(BackendStandIn backend) {
        Map<String, JsonObject> searches = new ConcurrentHashMap<>();
        backend.on("/i/api/search/v1/flights/poll", request -> {
            JsonObject body = request.json();
            String currency = CarSearchEndpoints.currency(request);
            if (body.has("startParameters")) {
                String searchId = backend.data.newId("flight-");
                searches.put(searchId, body.getAsJsonObject("startParameters"));
                return BackendStandIn.Response.ok(response(searchId, "IN_PROGRESS", new JsonArray(), currency));
            }
            String searchId = body.has("searchId") ? body.get("searchId").getAsString() : null;
            JsonObject start = searchId == null ? null : searches.get(searchId);
            if (start == null) return BackendStandIn.Response.ok(response(searchId, "EXPIRED", new JsonArray(), currency));
            return BackendStandIn.Response.ok(response(searchId, "COMPLETE", results(searchId, start, currency), currency));
        });
        backend.on("/i/api/search/v1/flights/pricePrediction", request -> {
            JsonObject start = searches.get(String.valueOf(request.param("searchId")));
            if (start == null) return new BackendStandIn.Response(404, "{\"success\":false}");
            JsonObject prediction = new JsonObject();
            prediction.addProperty("result", advice(start));
            prediction.addProperty("predictionConfidence", 80);
            prediction.addProperty("success", true);
            return BackendStandIn.Response.ok(prediction);
        });
        backend.on("/i/api/search/v1/flights/pricePredictionK10", request -> {
            JsonObject start = searches.get(String.valueOf(request.param("searchId")));
            if (start == null) return new BackendStandIn.Response(404, "{}");
            String advice = advice(start);
            JsonObject change = new JsonObject();
            change.addProperty("minPercent", advice.equals("WAIT") ? -10 : 0);
            change.addProperty("maxPercent", advice.equals("WAIT") ? 0 : 15);
            JsonObject prediction = new JsonObject();
            prediction.addProperty("prediction", advice);
            prediction.addProperty("daysHorizon", WAIT_DAYS);
            prediction.add("priceChange", change);
            JsonObject response = new JsonObject();
            response.add("pricePrediction", prediction);
            return BackendStandIn.Response.ok(response);
        });
    }

    private static String advice(JsonObject start) {
        LocalDate first = LocalDate.parse(start.getAsJsonArray("legs").get(0).getAsJsonObject().get("date").getAsString());
        return ChronoUnit.DAYS.between(LocalDate.now(), first) > WAIT_DAYS ? "WAIT" : "BUY";
    }

    private static JsonObject response(String searchId, String status, JsonArray results, String currency) {
        JsonObject response = new JsonObject();
        if (searchId != null) response.addProperty("searchid", searchId);
        response.addProperty("status", status);
        response.addProperty("pollDelay", POLL_DELAY_MILLIS);
        response.addProperty("currency", currency);
        response.add("tripset", results);
        return response;
    }

    /** Every combination of one flight per leg, cheapest first, priced in the currency (the fares are in euros). */
    private static JsonArray results(String searchId, JsonObject start, String currency) {
        JsonArray schedules = BackendData.readJson("flights.json").getAsJsonArray();
        List<List<JsonObject>> combinations = new ArrayList<>();
        combinations.add(new ArrayList<>());
        for (JsonElement legElement : start.getAsJsonArray("legs")) {
            JsonObject leg = legElement.getAsJsonObject();
            LocalDate date = LocalDate.parse(leg.get("date").getAsString());
            List<List<JsonObject>> next = new ArrayList<>();
            for (JsonElement scheduleElement : schedules) {
                JsonObject schedule = scheduleElement.getAsJsonObject();
                if (!schedule.get("departureAirportCode").getAsString().equals(string(leg, "origin"))
                    || !schedule.get("arrivalAirportCode").getAsString().equals(string(leg, "destination"))
                    || !flies(schedule, date) || !schedule.has("fare")) continue;
                for (List<JsonObject> combination : combinations) {
                    List<JsonObject> extended = new ArrayList<>(combination);
                    extended.add(flight(schedule, date));
                    next.add(extended);
                }
            }
            combinations = next;
        }
        int adults = Math.max(1, start.has("adults") ? start.get("adults").getAsInt() : 1);
        int bags = start.has("checkedBags") ? start.get("checkedBags").getAsInt() : 0;
        double rate = CarSearchEndpoints.rate(currency) / CarSearchEndpoints.rate("EUR");
        List<JsonObject> results = new ArrayList<>();
        for (List<JsonObject> legs : combinations) {
            int price = 0;
            JsonArray legArray = new JsonArray();
            for (JsonObject flight : legs) {
                price += flight.get("fare").getAsInt() * adults + BAG_FEE * bags;
                JsonObject shown = flight.deepCopy();
                shown.remove("fare");
                legArray.add(shown);
            }
            boolean oneAirline = legs.stream().map(f -> f.get("airline").getAsString()).distinct().count() == 1;
            JsonObject result = new JsonObject();
            result.addProperty("resultId", searchId + "-" + results.size());
            result.add("legs", legArray);
            result.addProperty("price", Math.round(price * rate));
            result.addProperty("providerName", oneAirline ? legs.get(0).get("airline").getAsString() : "Hacker fare");
            result.addProperty("bookingId", searchId + "-booking-" + results.size());
            result.addProperty("hackerFare", !oneAirline);
            result.addProperty("whisky", oneAirline);
            results.add(result);
        }
        results.sort((a, b) -> Integer.compare(a.get("price").getAsInt(), b.get("price").getAsInt()));
        JsonArray array = new JsonArray();
        results.forEach(array::add);
        return array;
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private static boolean flies(JsonObject schedule, LocalDate date) {
        for (JsonElement day : schedule.getAsJsonArray("days")) {
            if (day.getAsInt() == date.getDayOfWeek().getValue()) return true;
        }
        return false;
    }

    /** The flight on [date]: local departure and arrival times at its airports, and its fare. */
    private static JsonObject flight(JsonObject schedule, LocalDate date) {
        ZonedDateTime departure = ZonedDateTime.of(date, LocalTime.parse(schedule.get("departureTime").getAsString()),
            ZoneId.of(schedule.get("departureTimezoneID").getAsString()));
        int minutes = schedule.get("durationMinutes").getAsInt();
        ZonedDateTime arrival = departure.plusMinutes(minutes).withZoneSameInstant(ZoneId.of(schedule.get("arrivalTimezoneID").getAsString()));
        JsonObject flight = new JsonObject();
        flight.addProperty("airline", schedule.get("airlineCode").getAsString());
        flight.addProperty("flightNumber", schedule.get("flightNumber").getAsString());
        flight.addProperty("origin", schedule.get("departureAirportCode").getAsString());
        flight.addProperty("destination", schedule.get("arrivalAirportCode").getAsString());
        flight.addProperty("departure", departure.toLocalDateTime().toString());
        flight.addProperty("arrival", arrival.toLocalDateTime().toString());
        flight.addProperty("durationMinutes", minutes);
        flight.addProperty("fare", schedule.get("fare").getAsInt());
        return flight;
    }
}
