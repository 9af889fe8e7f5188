/*
 * Builds an ExploreRequest from an explore deep link. Query parameters supply the duration, the
 * budget, the non-stop flag and a stops option, which fall back to null, false or ANY when missing
 * or malformed. Path segments are then scanned one by one: an airport-route segment sets the
 * origin and destination, and a segment of eight-digit dates split by a comma sets the first and
 * last month.
 */
package com.pelratra.android.linking;

import android.net.Uri;
import android.text.TextUtils;

import com.pelratra.android.common.data.explore.ExploreRequest;

import flightstops.StopsOption;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExploreDeepLinkParser {

    private static final String PARAM_DURATION = "duration";
    private static final String PARAM_BUDGET = "budget";
    private static final String PARAM_NON_STOP = "nonStop";
    private static final String PARAM_STOPS = "stops";

    private static final Pattern DATE_PATTERN = Pattern.compile("[0-9]{4}[0-9]{2}[0-9]{2}[,].*");
    /**
     * Three uppercase letters, a hyphen, then at least one more character; "SFO-LAX" matches,
     * while a bare "SFO" does not.
     */
    private static final Pattern AIRPORT_CODE_PATTERN = Pattern.compile("([A-Z]{3})(?:\\x2D.+)");
    /**
     * Digits only, so signs, spaces and decimals are rejected before parsing; "-5" and "5.0" yield
     * null.
     */
    private static final Pattern ONLY_NUMBER_PATTERN = Pattern.compile("[0-9]+");

    private Integer extractBudget(Uri uri) {
        return parseIntegerOrNull(uri.getQueryParameter(PARAM_BUDGET));
    }

    private Integer extractDuration(Uri uri) {
        return parseIntegerOrNull(uri.getQueryParameter(PARAM_DURATION));
    }

    private boolean extractIsNonStop(Uri uri) {
        // Boolean.parseBoolean returns true only for "true", ignoring case; any other present
        // value, such as "1", gives false.
        return uri.getQueryParameter(PARAM_NON_STOP) != null ? Boolean.parseBoolean(uri.getQueryParameter(PARAM_NON_STOP)) : false;
    }

    private LocalDate extractMonth(String dateString) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMdd");
        return LocalDate.parse(dateString, formatter);
    }

    private StopsOption extractStops(Uri uri) {
        String stops = uri.getQueryParameter(PARAM_STOPS);
        if (!TextUtils.isEmpty(stops)) {
            // "0" maps to NONSTOP and "1" to ONE_STOP; every other value, as well as a missing or
            // empty parameter, gives ANY.
            switch (stops) {
                case "0":
                    return StopsOption.NONSTOP;
                case "1":
                    return StopsOption.ONE_STOP;
                default:
                    return StopsOption.ANY;
            }
        }
        return StopsOption.ANY;
    }

    private Integer parseIntegerOrNull(String numberStr) {
        if (!hasIntegerType(numberStr)) {
            return null;
        }
        try {
            return Integer.parseInt(numberStr);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private boolean hasIntegerType(String numberStr) {
        return numberStr != null && ONLY_NUMBER_PATTERN.matcher(numberStr).matches();
    }

    public ExploreRequest generateExploreDeepLinkParams(Uri uri) {
        final ExploreRequest.Builder paramsBuilder = new ExploreRequest.Builder()
                .duration(extractDuration(uri))
                .budget(extractBudget(uri))
                .nonStop(extractIsNonStop(uri))
                .stops(extractStops(uri));


        for (String segment : uri.getPathSegments()) {
            final Matcher airportPathMather = AIRPORT_CODE_PATTERN.matcher(segment);
            if (airportPathMather.matches()) {
                String airportRoute = airportPathMather.group(0);
                if (airportRoute != null) {
                    // group(0) is the whole match, so "SFO-LAX" splits into origin "SFO" and
                    // destination "LAX"; extra hyphen parts are ignored, and getOrNull gives null
                    // for a missing part, as when "SFO--" splits into one element.
                    String[] airportData = airportRoute.split("-");
                    paramsBuilder.originAirportCode(kotlin.collections.ArraysKt.getOrNull(airportData, 0))
                            .destinationId(kotlin.collections.ArraysKt.getOrNull(airportData, 1));
                }
            } else if (DATE_PATTERN.matcher(segment).matches()) {
                // split drops trailing empty strings, so a segment that ends with the comma yields
                // one element and sets only the first month.
                String[] dateStringData = segment.split(",");
                try {
                    paramsBuilder.firstMonth(extractMonth(dateStringData[0]));
                    if (dateStringData.length > 1) {
                        paramsBuilder.lastMonth(extractMonth(dateStringData[1]));
                    }
                } catch (DateTimeParseException e) {
                    // An unparseable date leaves the remaining months unset.
                }
            }
        }
        return paramsBuilder.build();
    }
}
