// Stand-in for the backend's flight status service and the flight tracker's push registrations
// (FlightTrackerApi, FlightTrackerControllerApi): a flight's status on a date is worked out from
// the schedules in data/flights.json (local departure time, duration, days of operation, a
// flight's usual delay), the OAG lookup lists the scheduled flights of an airline's number on a
// date, and a device's registered trackers are kept until it deregisters them.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class FlightStatusEndpoints {

    private FlightStatusEndpoints() {
    }

    static void install(BackendStandIn backend) {
        Map<String, Set<String>> trackersByDevice = new ConcurrentHashMap<>();
        // flights=AL-123-DEP-yyyy-MM-dd,... : the status of each known flight.
        backend.on("/a/api/flightstatus/v1/flights", request -> {
            JsonArray statuses = new JsonArray();
            for (String key : String.valueOf(request.param("flights")).split(",")) {
                String[] parts = key.split("-", 4);
                if (parts.length < 4) continue;
                JsonObject schedule = schedule(parts[0], parts[1], parts[2]);
                LocalDate date = LocalDate.parse(parts[3]);
                if (schedule != null && operates(schedule, date)) statuses.add(status(schedule, date));
            }
            return BackendStandIn.Response.ok(statuses);
        });
        // The history id is the one a status carries: airline, number, departure airport and date.
        backend.on("/a/api/flightstatus/v1/history/{airlineCode}/{flightHistoryId}", request -> {
            String[] parts = request.param("flightHistoryId").split("-", 4);
            JsonObject schedule = parts.length < 4 ? null : schedule(request.param("airlineCode"), parts[1], parts[2]);
            if (schedule == null || !parts[0].equals(request.param("airlineCode")) || !operates(schedule, LocalDate.parse(parts[3]))) {
                return new BackendStandIn.Response(404, "[]");
            }
            JsonArray statuses = new JsonArray();
            statuses.add(status(schedule, LocalDate.parse(parts[3])));
            return BackendStandIn.Response.ok(statuses);
        });
        backend.on("/a/api/flightstatus/v1/oag", request -> {
            LocalDate date = Instant.ofEpochMilli(Long.parseLong(request.param("departureDate"))).atZone(ZoneOffset.UTC).toLocalDate();
            JsonArray results = new JsonArray();
            for (JsonElement each : BackendData.readJson("flights.json").getAsJsonArray()) {
                JsonObject schedule = each.getAsJsonObject();
                if (schedule.get("airlineCode").getAsString().equalsIgnoreCase(request.param("airlineCode"))
                    && schedule.get("flightNumber").getAsString().equals(request.param("flightNumber")) && operates(schedule, date)) {
                    JsonObject flight = status(schedule, date);
                    for (String key : new String[]{"updatedDepatureGateTime", "updatedArrivalGateTime", "flightHistoryId", "flightDuration", "aircraftTypeName"}) {
                        flight.remove(key);
                    }
                    results.add(flight);
                }
            }
            JsonObject response = TripsEndpoints.success();
            response.add("results", results);
            return BackendStandIn.Response.ok(response);
        });
        backend.on("/a/api/flighttracker/v1/notifications/register", request -> {
            JsonObject body = request.json();
            if (!body.has("deviceId") || !body.has("trackers")) return BackendStandIn.Response.ok(TripsEndpoints.failure("INVALID_REQUEST", "No device or trackers."));
            Set<String> trackers = trackersByDevice.computeIfAbsent(body.get("deviceId").getAsString(), d -> ConcurrentHashMap.newKeySet());
            body.getAsJsonArray("trackers").forEach(tracker -> trackers.add(tracker.getAsJsonObject().get("trackerId").getAsString()));
            return BackendStandIn.Response.ok(TripsEndpoints.success());
        });
        backend.on("/a/api/flighttracker/v1/notifications/deregister", request -> {
            Set<String> trackers = trackersByDevice.get(String.valueOf(request.param("deviceId")));
            if (trackers == null || !trackers.removeAll(request.paramList("trackerId"))) {
                return BackendStandIn.Response.ok(TripsEndpoints.failure("NOT_REGISTERED", "These flights aren't registered on this device."));
            }
            return BackendStandIn.Response.ok(TripsEndpoints.success());
        });
    }

    private static JsonObject schedule(String airlineCode, String flightNumber, String departureAirportCode) {
        for (JsonElement each : BackendData.readJson("flights.json").getAsJsonArray()) {
            JsonObject schedule = each.getAsJsonObject();
            if (schedule.get("airlineCode").getAsString().equalsIgnoreCase(airlineCode)
                && schedule.get("flightNumber").getAsString().equals(flightNumber)
                && schedule.get("departureAirportCode").getAsString().equalsIgnoreCase(departureAirportCode)) {
                return schedule;
            }
        }
        return null;
    }

    /** Whether the flight operates on the date (days are ISO, Monday 1 to Sunday 7). */
    private static boolean operates(JsonObject schedule, LocalDate date) {
        for (JsonElement day : schedule.getAsJsonArray("days")) {
            if (day.getAsInt() == date.getDayOfWeek().getValue()) return true;
        }
        return false;
    }

    /** The flight on the date: scheduled gate times, and its usual delay once the day has come. */
    private static JsonObject status(JsonObject schedule, LocalDate date) {
        ZoneId departureZone = ZoneId.of(schedule.get("departureTimezoneID").getAsString());
        ZonedDateTime departure = ZonedDateTime.of(date, LocalTime.parse(schedule.get("departureTime").getAsString()), departureZone);
        int duration = schedule.get("durationMinutes").getAsInt();
        long scheduledDeparture = departure.toInstant().toEpochMilli();
        long scheduledArrival = scheduledDeparture + duration * 60_000L;
        JsonObject status = new JsonObject();
        for (String key : new String[]{"airlineCode", "flightNumber", "departureAirportCode", "arrivalAirportCode", "departureTimezoneID", "arrivalTimezoneID", "aircraftTypeName"}) {
            status.add(key, schedule.get(key));
        }
        status.addProperty("scheduledDepartureGateTime", scheduledDeparture);
        status.addProperty("scheduledArrivalGateTime", scheduledArrival);
        status.addProperty("flightDuration", duration);
        status.addProperty("flightHistoryId", schedule.get("airlineCode").getAsString() + "-" + schedule.get("flightNumber").getAsString()
            + "-" + schedule.get("departureAirportCode").getAsString() + "-" + date);
        if (!LocalDate.now(departureZone).isBefore(date)) {
            long delay = schedule.has("usualDelayMinutes") ? schedule.get("usualDelayMinutes").getAsLong() * 60_000L : 0;
            status.addProperty("updatedDepatureGateTime", scheduledDeparture + delay);
            status.addProperty("updatedArrivalGateTime", scheduledArrival + delay);
        }
        status.addProperty("responseTimestamp", System.currentTimeMillis());
        return status;
    }
}
