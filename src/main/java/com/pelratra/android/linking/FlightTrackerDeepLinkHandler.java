/*
 * Turns a flight-tracker deep link into the intents to launch. constructIntent reads the second
 * path segment. Three capital letters open a schedule search. A two-character code, a hyphen and a
 * number, followed by a date segment, open a search by flight. Any other or unparsable link is
 * decided by the tracked flights, which are read synchronously from TrackedFlightsStore: if there
 * are none the plain tracker search opens, otherwise the front door.
 */
package com.pelratra.android.linking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelratra.android.core.util.DateParser;
import com.pelratra.android.core.util.Logger;
import com.pelratra.android.newflighttracker.FlightTrackerSearchActivity;
import com.pelratra.android.newflighttracker.flight.SearchByFlightRequest;
import com.pelratra.android.trips.FrontDoorIntentFactory;
import com.pelratra.android.trips.database.TrackedFlightsStore;
import di.ServiceLocator;
import io.reactivex.rxjava3.core.Single;
import schedulers.SchedulersProvider;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FlightTrackerDeepLinkHandler extends DeepLinkHandler {

    /**
     * Matches the whole identifier, e.g. "ABC"; lowercase or four letters fail here and are tried
     * against the flight pattern.
     */
    private static final Pattern SCHEDULE_PATTERN = Pattern.compile("^([A-Z]{3})$");
    /**
     * For "AB-123", group 1 is "AB" and group 2 is "123"; the numeric part has no length limit.
     */
    private static final Pattern FLIGHT_PATTERN = Pattern.compile("^([A-Z0-9]{2})-([0-9]+)$");

    public FlightTrackerDeepLinkHandler(Context context) {
        super(context);
    }

    private Intent[] constructFlightTrackerSearchIntent() {
        return asSingleIntentArray(new Intent(applicationContext, FlightTrackerSearchActivity.class));
    }

    private Intent[] constructFrontDoorIntent() {
        return asSingleIntentArray(ServiceLocator.get(FrontDoorIntentFactory.class).buildIntent(applicationContext));
    }

    /**
     * The matcher must already have passed matches(), since group() throws otherwise; the date
     * segment goes to DateParser unchanged.
     */
    private Intent[] constructSearchByFlightIntent(Matcher flightPatternMatcher, String dateSegment) {
        final String city = flightPatternMatcher.group(1);
        final String schedule = flightPatternMatcher.group(2);
        final LocalDate date = DateParser.fromString(dateSegment);
        final SearchByFlightRequest searchByFlightRequest = new SearchByFlightRequest(city, schedule, date);

        return asSingleIntentArray(FlightTrackerSearchActivity.createSearchByFlightIntent(applicationContext, searchByFlightRequest));
    }

    private Intent[] constructSearchByScheduleIntent(Matcher scheduleMatcher) {
        final String iataCode = scheduleMatcher.group(1);
        return asSingleIntentArray(FlightTrackerSearchActivity.createSearchByScheduleIntent(applicationContext, iataCode));
    }

    @Override
    public Intent[] constructIntent(Uri uri) {
        try {
            // Segment 1 holds the identifier; with fewer than two segments matching is skipped and
            // the fallback below decides.
            if (uri.getPathSegments().size() >= 2) {
                String identifier = uri.getPathSegments().get(1);
                Matcher scheduleMatcher = SCHEDULE_PATTERN.matcher(identifier);
                if (scheduleMatcher.matches()) {
                    return constructSearchByScheduleIntent(scheduleMatcher);
                } else {
                    Matcher flightPatternMatcher = FLIGHT_PATTERN.matcher(identifier);
                    if (flightPatternMatcher.matches()) {
                        // The date comes from segment 2, which the size check does not cover; a
                        // missing or unparsable date throws, the catch logs it, and control falls
                        // to the fallback.
                        return constructSearchByFlightIntent(flightPatternMatcher, uri.getPathSegments().get(2));
                    }
                }
            }
        } catch (Exception ex) {
            Logger.error(null, "Could not generate intent URI", ex);
        }

        // This stays empty if the lookup fails, so a store error leads to the plain search screen
        // rather than the front door.
        List<?> trackedFlights = Collections.emptyList();
        try {
            TrackedFlightsStore trackedFlightsStore = ServiceLocator.get(TrackedFlightsStore.class);

            SchedulersProvider schedulersProvider = ServiceLocator.get(SchedulersProvider.class);
            // blockingGet makes the caller wait for the read on the io scheduler, and store
            // exceptions surface here to the catch below.
            trackedFlights = Single.fromCallable(trackedFlightsStore::getAllTrackedFlights)
                    .subscribeOn(schedulersProvider.io())
                    .blockingGet();

        } catch (Exception ex) {
            Logger.error(null, "Error getting all tracked flights", ex);
        }

        if (trackedFlights.isEmpty()) {
            return constructFlightTrackerSearchIntent();
        } else {
            return constructFrontDoorIntent();
        }
    }

    @Override
    public boolean handles(Uri uri) {
        return pathStartsWith(uri, getBuildConfigHelper().getDeepLinkTrackerPrefix());
    }
}
