/*
 * Reads a car-search deep link's path segments and query once, at construction, into pickup and
 * dropoff fields, then turns them into a search request on demand. parseUri runs three readers
 * over every segment: city or airport locations, dates with optional hours, and a result id. It
 * then fills gaps with default dates and plain-address locations taken from fixed segment
 * positions. buildRequest gives null when required parts are missing. getResultId is read
 * separately from the request.
 */
package com.pelratra.android.linking;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.pelratra.android.core.util.DateParser;
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest;
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalAdjusters;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import search.SearchOrigin;

public class CarSearchDeepLinkParser {

    /**
     * Both times start at 12:00 and are replaced only by an hour found in a date segment.
     */
    private static final int DEFAULT_HOUR_OF_DAY = 12;
    private static final int DEFAULT_MINUTE_OF_HOUR = 0;

    @NonNull
    private static final Pattern CITY_ID_PATTERN = Pattern.compile("-c[0-9]+$");

    @NonNull
    private static final Pattern AIRPORT_CODE_PATTERN = Pattern.compile("-a[0-9]+$");

    @NonNull
    private static final Pattern DATE_TIME_PATTERN = Pattern.compile("([0-9]{4}-[0-9]{2}-[0-9]{2})(?:-([0-9]{1,2})h)?.*");

    /**
     * Indexes into the full path segment list, used only when no city or airport segment set the
     * location.
     */
    private static final int PICKUP_ADDRESS_POSITION = 1;
    private static final int DROPOFF_ADDRESS_POSITION = 2;

    private final Uri uri;

    private CarSearchLocationParams pickupLocation;
    private LocalDate pickupDate;
    private LocalTime pickupTime;
    private CarSearchLocationParams dropoffLocation;
    private LocalDate dropoffDate;
    private LocalTime dropoffTime;
    private String encodedInitialFilterState;
    private String crossSellId;
    private String resultId;

    public CarSearchDeepLinkParser(Uri uri) {
        this.uri = uri;
        this.pickupTime = LocalTime.of(DEFAULT_HOUR_OF_DAY, DEFAULT_MINUTE_OF_HOUR);
        this.dropoffTime = LocalTime.of(DEFAULT_HOUR_OF_DAY, DEFAULT_MINUTE_OF_HOUR);
        parseUri();
    }

    /**
     * The raw segment becomes the display name, form text and address as-is; no display-name
     * cleanup is applied.
     */
    private CarSearchLocationParams parseAddressLocation(@NonNull String pathSegment) {
        return new CarSearchLocationParams.Builder()
                .setDisplayName(pathSegment)
                .setSearchFormPrimary(pathSegment)
                .setAddress(pathSegment)
                .build();
    }

    private CarSearchLocationParams parseAirportLocation(@NonNull String segment) {
        // "LAX-a123" splits into airport code "LAX" and city id "123".
        String[] split = segment.split("-a");
        String airportCode = split[0];
        String cityId = split[1];
        return new CarSearchLocationParams.Builder()
                .setDisplayName(airportCode)
                .setSearchFormPrimary(airportCode)
                .setAirportCode(airportCode)
                .setCityId(cityId)
                .build();
    }

    private CarSearchLocationParams parseCityLocation(@NonNull String segment) {
        // "New-York-c15830" cuts at the last "-c", giving display name "New York" after cleanup
        // and city id "15830".
        int index = segment.lastIndexOf("-c");
        String displayName = DeepLinkHandler.cleanUpDisplayName(segment.substring(0, index));
        String cityId = segment.substring(index + "-c".length());
        return new CarSearchLocationParams.Builder()
                .setDisplayName(displayName)
                .setSearchFormPrimary(displayName)
                .setCityId(cityId)
                .build();
    }

    /**
     * The hour must be 0-23. Values such as 24, which the two-digit pattern still admits, give
     * null so the previous time is kept.
     */
    private LocalTime parseTime(@NonNull String hour) {
        int hourOfDay = Integer.parseInt(hour);
        return hourOfDay < 24 ? LocalTime.of(hourOfDay, 0) : null;
    }

    private void parseUri() {
        // Every segment is offered to all three readers, so segment order decides roles. The first
        // location and the first date go to pickup, and later ones overwrite dropoff.
        for (String pathSegment : uri.getPathSegments()) {
            readLocation(pathSegment);

            readDateTime(pathSegment);

            readResultId(pathSegment);
        }

        // Defaults apply only when no date was read at all. next() is strictly after today, so on
        // a Wednesday pickup is that Friday and dropoff is the Sunday after it. If exactly one
        // date was found, neither is filled.
        if (pickupDate == null && dropoffDate == null) {
            pickupDate = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.FRIDAY));
            dropoffDate = pickupDate.with(TemporalAdjusters.next(DayOfWeek.SUNDAY));
        }

        // Fallback that treats segment 1 as a free-form pickup address.
        if (pickupLocation == null && uri.getPathSegments().size() > PICKUP_ADDRESS_POSITION) {
            pickupLocation = parseAddressLocation(uri.getPathSegments().get(PICKUP_ADDRESS_POSITION));
        }

        // Segment 2 becomes a dropoff address only if it does not look like a date. Otherwise an
        // address pickup is reused as the dropoff.
        if (dropoffLocation == null && uri.getPathSegments().size() > DROPOFF_ADDRESS_POSITION &&
                !DATE_TIME_PATTERN.matcher(uri.getPathSegments().get(DROPOFF_ADDRESS_POSITION)).matches()) {
            dropoffLocation = parseAddressLocation(uri.getPathSegments().get(DROPOFF_ADDRESS_POSITION));
        } else if (pickupLocation != null && pickupLocation.hasAddress()) {
            dropoffLocation = pickupLocation;
        }

        // Each is null when its query parameter is absent.
        encodedInitialFilterState = uri.getQueryParameter("fs");
        crossSellId = uri.getQueryParameter("xsLinkId");
    }

    private void readDateTime(@NonNull String segment) {
        Matcher matcher = DATE_TIME_PATTERN.matcher(segment);
        if (matcher.matches()) {
            LocalDate date;
            try {
                date = DateParser.fromString(matcher.group(1));
            } catch (DateTimeParseException e) {
                // A malformed date drops the whole segment, including its hour, so it counts as
                // neither pickup nor dropoff.
                return;
            }
            // An hour of 24 or more gives null here, which keeps the 12:00 default or the earlier
            // time.
            LocalTime time = matcher.group(2) == null ? null : parseTime(matcher.group(2));
            // With three date segments, the second and then the third overwrite the dropoff, so
            // the last one wins.
            if (pickupDate == null) {
                pickupDate = date;
                pickupTime = time == null ? pickupTime : time;
            } else {
                dropoffDate = date;
                dropoffTime = time == null ? dropoffTime : time;
            }
        }
    }

    private void readLocation(@NonNull String segment) {
        // The city test runs first, so a segment ending in "-c" plus digits is never treated as an
        // airport.
        if (CITY_ID_PATTERN.matcher(segment).find()) {
            CarSearchLocationParams location = parseCityLocation(segment);
            if (pickupLocation == null) {
                pickupLocation = location;
            } else {
                dropoffLocation = location;
            }
        } else if (AIRPORT_CODE_PATTERN.matcher(segment).find()) {
            CarSearchLocationParams location = parseAirportLocation(segment);
            if (pickupLocation == null) {
                pickupLocation = location;
            } else {
                dropoffLocation = location;
            }
        }
    }

    private void readResultId(@NonNull String segment) {
        if (segment.startsWith("crid-")) {
            resultId = segment.substring("crid-".length());
        }
    }

    public StreamingCarSearchRequest buildRequest() {
        // The times are never null, because the constructor sets them and readDateTime keeps the
        // old value on null. In practice, null comes from a missing pickup location or from
        // exactly one date being found.
        if (pickupLocation == null || pickupDate == null || pickupTime == null || dropoffDate == null || dropoffTime == null) {
            return null;
        }
        // This writes the field, so a later getter or call sees the pickup copied into dropoff.
        if (dropoffLocation == null) {
            dropoffLocation = pickupLocation;
        }
        return new StreamingCarSearchRequest(
                pickupLocation, pickupDate, pickupTime, dropoffLocation, dropoffDate, dropoffTime,
                null, encodedInitialFilterState, crossSellId,
                SearchOrigin.FRONT_DOOR
        );
    }

    public String getResultId() {
        return resultId;
    }
}
