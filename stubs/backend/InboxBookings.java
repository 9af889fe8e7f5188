// Stand-in for the mail provider's mailboxes and the trips server's reading of them: the mailboxes are the
// provider's own data (data/mailboxes.json, by address). Subscribing an inbox (TripPreferencesEndpoints) imports
// its flight booking mails into the account's trips: each a new trip with the flight, its booking, traveler and
// boarding pass; the boarding pass (BoardingPassService) and the booking receipts zip of the mail
// (TripsApiService.downloadBookingReceipt) are then served from what the import stored.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

final class InboxBookings {

    private static final long DAY = 86_400_000L;

    private InboxBookings() {
    }

    /** Imports the flight bookings of [email]'s mailbox into the account's trips; mails imported before are skipped. */
    static void importMailbox(BackendData data, BackendData.Account account, String email) {
        JsonElement mailbox = BackendData.readJson("mailboxes.json").getAsJsonObject().get(email.toLowerCase(Locale.ROOT));
        if (mailbox == null) return;
        for (JsonElement each : mailbox.getAsJsonArray()) {
            JsonObject mail = each.getAsJsonObject().deepCopy();
            String mailId = mail.get("id").getAsString();
            if (account.bookingMails.values().stream().anyMatch(imported -> imported.get("id").getAsString().equals(mailId))) continue;
            JsonObject flight = mail.getAsJsonObject("flight");
            JsonObject from = flight.getAsJsonObject("departure");
            JsonObject to = flight.getAsJsonObject("arrival");
            // Trip times hold the place's local time, written as if it were UTC.
            long departure = time(from);
            long arrival = time(to);
            JsonObject pass = boardingPass(data, flight, departure);
            account.boardingPasses.put(pass.get("encodedId").getAsString(), pass);

            TripsEndpoints.Trip trip = TripsEndpoints.newTrip(data, account);
            trip.fields.add("tripName", to.get("cityName"));
            trip.fields.add("destination", to.get("address"));
            JsonObject event = TripsEndpoints.newEvent(data, trip, "FLIGHT");
            event.add("confirmationNumber", flight.get("confirmationNumber"));
            event.addProperty("isFromReceipt", true);
            event.addProperty("modifiedDate", System.currentTimeMillis());
            JsonObject booking = new JsonObject();
            booking.add("referenceNumber", flight.get("confirmationNumber"));
            event.add("bookingDetail", booking);
            JsonObject traveler = new JsonObject();
            JsonObject booked = flight.getAsJsonObject("traveler");
            traveler.addProperty("name", booked.get("firstName").getAsString() + " " + booked.get("lastName").getAsString());
            JsonArray travelers = new JsonArray();
            travelers.add(traveler);
            event.add("travelers", travelers);

            JsonObject segment = new JsonObject();
            segment.addProperty("layover", false);
            segment.add("marketingAirlineCode", flight.get("airlineCode"));
            segment.add("marketingCarrierNumber", flight.get("flightNumber"));
            segment.add("marketingCarrierName", flight.get("airlineName"));
            segment.add("departureAirportCode", from.get("airportCode"));
            segment.add("arrivalAirportCode", to.get("airportCode"));
            segment.addProperty("departureTimestamp", departure);
            segment.addProperty("arrivalTimestamp", arrival);
            segment.add("departurePlace", place(from));
            segment.add("arrivalPlace", place(to));
            JsonObject passId = new JsonObject();
            passId.add("boardingPassId", pass.get("encodedId"));
            JsonArray passes = new JsonArray();
            passes.add(passId);
            segment.add("boardingPasses", passes);
            JsonArray segments = new JsonArray();
            segments.add(segment);
            JsonObject leg = new JsonObject();
            leg.add("segments", segments);
            // The leg's check-in reminder, as for the flights the app enters: a day before departure.
            leg.addProperty("notificationStartTime", departure - DAY);
            JsonArray legs = new JsonArray();
            legs.add(leg);
            event.add("legs", legs);
            TripsEndpoints.touch(trip);

            DateTimeFormatter shown = DateTimeFormatter.ofPattern("EEE d MMM yyyy, HH:mm", Locale.ENGLISH);
            for (String body : new String[]{"html", "text"}) {
                mail.addProperty(body, mail.get(body).getAsString()
                    .replace("{departure}", shown.format(LocalDateTime.ofEpochSecond(departure / 1000, 0, ZoneOffset.UTC)))
                    .replace("{arrival}", shown.format(LocalDateTime.ofEpochSecond(arrival / 1000, 0, ZoneOffset.UTC))));
            }
            account.bookingMails.put(event.get("tripEventId").getAsInt(), mail);
        }
    }

    /**
     * The receipts of the event's booking: a zip of its mail's html and text, listed in metadata.json; 400
     * EMAILS_NOT_FOUND for an event that no mail made.
     */
    static BackendStandIn.Response receipts(BackendData.Account account, int eventId) {
        JsonObject mail = account.bookingMails.get(eventId);
        if (mail == null) {
            return new BackendStandIn.Response(400, BackendStandIn.GSON.toJson(TripsEndpoints.failure("EMAILS_NOT_FOUND", "No booking mails for this event.")));
        }
        String id = mail.get("id").getAsString();
        JsonArray representations = new JsonArray();
        representations.add(representation("text/html", id + ".html"));
        representations.add(representation("text/plain", id + ".txt"));
        JsonObject email = new JsonObject();
        email.add("subject", mail.get("subject"));
        email.add("representations", representations);
        JsonArray emails = new JsonArray();
        emails.add(email);
        JsonObject metadata = new JsonObject();
        metadata.add("emails", emails);

        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (String[] file : new String[][]{{"metadata.json", metadata.toString()}, {id + ".html", mail.get("html").getAsString()},
                {id + ".txt", mail.get("text").getAsString()}}) {
                out.putNextEntry(new ZipEntry(file[0]));
                out.write(file[1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return BackendStandIn.Response.bytes("application/zip", zip.toByteArray());
    }

    /** The mail's boarding pass (boardingpass.BoardingPass with its one segment), issued now. */
    private static JsonObject boardingPass(BackendData data, JsonObject flight, long departure) {
        JsonObject from = flight.getAsJsonObject("departure");
        JsonObject to = flight.getAsJsonObject("arrival");
        JsonObject traveler = flight.getAsJsonObject("traveler");
        JsonObject seat = flight.getAsJsonObject("boardingPass");
        JsonObject segment = new JsonObject();
        segment.add("confirmationNumber", flight.get("confirmationNumber"));
        segment.add("departureCityName", from.get("cityName"));
        segment.add("departureAirportCode", from.get("airportCode"));
        segment.add("departureTimezoneId", from.get("timeZone"));
        segment.add("arrivalCityName", to.get("cityName"));
        segment.add("arrivalAirportCode", to.get("airportCode"));
        segment.add("airlineCode", flight.get("airlineCode"));
        segment.add("airlineName", flight.get("airlineName"));
        segment.add("flightNumber", flight.get("flightNumber"));
        segment.addProperty("dateOfFlight", LocalDate.ofEpochDay(departure / DAY).toString());
        segment.addProperty("dateOfFlightTimestamp", departure);
        segment.add("seatNumber", seat.get("seatNumber"));
        segment.add("tsaPrecheck", seat.get("tsaPrecheck"));
        segment.add("cabinClassName", seat.get("cabinClassName"));
        JsonArray segments = new JsonArray();
        segments.add(segment);

        JsonObject pass = new JsonObject();
        pass.addProperty("encodedId", data.newId("BP"));
        pass.addProperty("creationDateTime", System.currentTimeMillis());
        // The barcode holds the pass's data in the airlines' boarding pass text: name, booking, route, flight, day, seat.
        String barcode = String.format(Locale.ROOT, "M1%-20s E%-7s%s%s%-3s %-5s%03d%s",
            (traveler.get("lastName").getAsString() + "/" + traveler.get("firstName").getAsString()).toUpperCase(Locale.ROOT),
            flight.get("confirmationNumber").getAsString(), from.get("airportCode").getAsString(), to.get("airportCode").getAsString(),
            flight.get("airlineCode").getAsString(), flight.get("flightNumber").getAsString(),
            LocalDate.ofEpochDay(departure / DAY).getDayOfYear(), seat.get("seatNumber").getAsString());
        pass.addProperty("imageData", Base64.getEncoder().encodeToString(bars(barcode)));
        pass.addProperty("mimeType", "image/png");
        pass.addProperty("originalImage", false);
        pass.add("firstName", traveler.get("firstName"));
        pass.add("lastName", traveler.get("lastName"));
        pass.add("segments", segments);
        return pass;
    }

    /** A PNG of [text]'s bits as bars, two pixels each, dark for a one. */
    private static byte[] bars(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        BufferedImage image = new BufferedImage(bytes.length * 16, 80, BufferedImage.TYPE_BYTE_BINARY);
        for (int bit = 0; bit < bytes.length * 8; bit++) {
            int color = (bytes[bit / 8] >> (7 - bit % 8) & 1) == 1 ? 0x000000 : 0xFFFFFF;
            for (int y = 0; y < 80; y++) {
                image.setRGB(bit * 2, y, color);
                image.setRGB(bit * 2 + 1, y, color);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    private static long time(JsonObject stop) {
        return LocalDate.now(ZoneOffset.UTC).plusDays(stop.get("inDays").getAsInt()).atTime(LocalTime.parse(stop.get("time").getAsString()))
            .toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    private static JsonObject place(JsonObject stop) {
        JsonObject place = new JsonObject();
        place.add("name", stop.get("cityName"));
        place.add("rawAddress", stop.get("address"));
        place.add("timeZoneIdForArithmetic", stop.get("timeZone"));
        return place;
    }

    private static JsonObject representation(String mimeType, String fileName) {
        JsonObject representation = new JsonObject();
        representation.addProperty("mimeType", mimeType);
        representation.addProperty("fileName", fileName);
        return representation;
    }
}
