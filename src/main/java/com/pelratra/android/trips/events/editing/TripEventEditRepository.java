/*
 * Wraps the remote trip-event edit service so that each call returns an RxJava Single, with
 * not-logged-in failures routed through the shared handler by a flatMap on each service call. The
 * move, delete and cache-enabled edit calls write the returned trip data into the local summary
 * and details stores inside doOnSuccess, so the cache is updated before the subscriber sees the
 * value. After each details save, onNewTripDetailsSave reschedules check-in notifications and
 * stamps the last-updated time. The plain edit and traveler edit calls leave caching to the
 * caller. One helper also builds flight edit parameters from a stored transit segment.
 */
package com.pelratra.android.trips.events.editing;

import tripedit.TripEventEditRequest;
import tripedit.TripsEventEditService;

import android.content.Context;
import android.text.TextUtils;

import com.pelratra.android.trips.checkin.AssistedCheckInLocalNotificationReceiver;
import com.pelratra.android.trips.common.NotLoggedInErrorHandler;
import com.pelratra.android.trips.common.TripsPreferenceStore;
import com.pelratra.android.trips.database.TripDetailsStore;
import com.pelratra.android.trips.database.TripSummaryStore;
import com.pelratra.android.trips.events.editing.views.EventTravelersData;
import com.pelratra.android.trips.model.responses.TripEventMoveResponse;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.models.details.events.TransitLeg;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse;
import com.pelratra.android.trips.util.EventRequestParams;

import io.reactivex.rxjava3.core.Single;

import java.time.LocalTime;
import java.util.HashMap;
import java.util.Map;
import triptime.TripTimeUtils;

public class TripEventEditRepository {
    private final Context appContext;
    private final NotLoggedInErrorHandler tripsNotLoggedInRxHandler;
    private final TripsEventEditService tripsEventEditService;
    private final TripDetailsStore tripDetailsDatabaseDelegate;
    private final TripSummaryStore tripSummaryDatabaseDelegate;

    /**
     * Passes no old trip id and a null target, so the service gets only the new-trip id.
     */
    public Single<TripEventMoveResponse> moveTripEvent(String newTripId, int tripEventId) {
        return moveTripEvent(null, tripEventId, null, newTripId, null);
    }

    public Single<TripEventMoveResponse> moveTripEvent(String oldTripId, String newTripId, int tripEventId) {
        return moveTripEvent(oldTripId, tripEventId, null, newTripId, null);
    }

    /**
     * Unlike the overload above, the third argument goes into the target-trip slot and the
     * new-trip id stays null.
     */
    public Single<TripEventMoveResponse> moveTripEvent(String oldTripId, int tripEventId, String newTripId) {
        return moveTripEvent(oldTripId, tripEventId, newTripId, null, null);
    }

    /**
     * Full form behind every overload; targetTripId and newTripId fill separate service
     * parameters, and segNum may be null. The cache writes run only when the response reports
     * success, so a failed move leaves the stores untouched.
     */
    public Single<TripEventMoveResponse> moveTripEvent(final String oldTripId, int tripEventId, String targetTripId, String newTripId, Integer segNum) {
        return this.tripsEventEditService.moveEvent(tripEventId, targetTripId, newTripId, segNum).flatMap(this.tripsNotLoggedInRxHandler::handleNotLoggedInError).doOnSuccess(moveResponse -> {
            // On success, cache the new trip and either drop or refresh the old one.
            if (moveResponse.isSuccess()) {
                this.tripSummaryDatabaseDelegate.saveTrips(moveResponse.getAllSummaries());
                this.tripDetailsDatabaseDelegate.saveTrip(moveResponse.getNewTrip());
                onNewTripDetailsSave(moveResponse.getNewTrip());
                // When the service removed the old trip, its cached details are dropped by the
                // caller-supplied id. This branch bumps the timestamp directly, because
                // onNewTripDetailsSave is not called for a deleted trip.
                if (moveResponse.isOldTripDeleted()) {
                    this.tripDetailsDatabaseDelegate.deleteTrip(oldTripId);
                    TripsPreferenceStore.setTripsLastUpdatedTimestamp(this.appContext, System.currentTimeMillis());
                } else {
                    this.tripDetailsDatabaseDelegate.saveTrip(moveResponse.getOldTrip());
                    onNewTripDetailsSave(moveResponse.getOldTrip());
                }
            }
        });
    }

    /**
     * Only stores its collaborators; nothing is called until a public method is subscribed to.
     */
    public TripEventEditRepository(Context appContext, TripSummaryStore tripSummaryDatabaseDelegate, TripDetailsStore tripDetailsDatabaseDelegate, TripsEventEditService tripsEventEditService, NotLoggedInErrorHandler tripsNotLoggedInRxHandler) {
        this.appContext = appContext;
        this.tripSummaryDatabaseDelegate = tripSummaryDatabaseDelegate;
        this.tripDetailsDatabaseDelegate = tripDetailsDatabaseDelegate;
        this.tripsEventEditService = tripsEventEditService;
        this.tripsNotLoggedInRxHandler = tripsNotLoggedInRxHandler;
    }

    /**
     * Shared by editEvent and editEventAndCache, which differ only in whether the result is
     * cached.
     */
    private Single<TripSummariesAndDetailsResponse> editEventInternal(TripEventEditRequest request) {
        return this.tripsEventEditService.editTripEvent(request.getEditType(), request.getParameters()).flatMap(this.tripsNotLoggedInRxHandler::handleNotLoggedInError);
    }

    /**
     * Must follow each details save so that notifications match the newly cached trip.
     */
    private void onNewTripDetailsSave(TripDetailsResponse response) {
        AssistedCheckInLocalNotificationReceiver.scheduleTripCheckInNotifications(response, this.appContext);
        TripsPreferenceStore.setTripsLastUpdatedTimestamp(this.appContext, System.currentTimeMillis());
    }

    /**
     * Reads one segment by leg and segment index. An index out of range throws from the list get,
     * and a segment that is not a TransitTravelSegment fails the cast. If parseLocalTime yields
     * 14:05 for the departure timestamp, departureHour is 14 and departureMinute is 5.
     */
    public EventRequestParams createEditEventRequestMap(TransitDetails transitDetails, int legNum, int segNum) {
        EventRequestParams params = new EventRequestParams();
        TransitLeg transitLeg = transitDetails.getLegs().get(legNum);
        TransitTravelSegment transitSegment = (TransitTravelSegment) transitLeg.getSegments().get(segNum);
        LocalTime departureTime = TripTimeUtils.parseLocalTime(transitSegment.getDepartureTimestamp());
        LocalTime arrivalTime = TripTimeUtils.parseLocalTime(transitSegment.getArrivalTimestamp());
        params.put("confirmationNumber", transitDetails.getConfirmationNumber());
        // TextUtils.isEmpty is true for null or an empty string, so in either case the airlineCode
        // key is left out entirely.
        if (!TextUtils.isEmpty(transitSegment.getMarketingAirlineCode())) {
            params.put("airlineCode", transitSegment.getMarketingAirlineCode());
        }
        params.put("flightNumber", transitSegment.getMarketingCarrierNumber());
        params.put("departureAirportCode", transitSegment.getDepartureAirportCode());
        params.put("arrivalAirportCode", transitSegment.getArrivalAirportCode());
        params.put("departureDate", Long.valueOf(transitSegment.getDepartureTimestamp()));
        params.put("departureHour", Integer.valueOf(departureTime.getHour()));
        params.put("departureMinute", Integer.valueOf(departureTime.getMinute()));
        params.put("arrivalDate", Long.valueOf(transitSegment.getArrivalTimestamp()));
        params.put("arrivalHour", Integer.valueOf(arrivalTime.getHour()));
        params.put("arrivalMinute", Integer.valueOf(arrivalTime.getMinute()));
        params.put("legnum", Integer.valueOf(legNum));
        // Unlike legnum, which is sent as given, segnum is converted through the leg's API segment
        // number.
        params.put("segnum", Integer.valueOf(transitLeg.getApiSegmentNumber(segNum)));
        params.put("notes", transitDetails.getNotes());
        return params;
    }

    public Single<TripDetailsResponse> deleteEvent(int tripEventId) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("tripEventId", String.valueOf(tripEventId));
        return this.tripsEventEditService.deleteTripEvent(parameters).flatMap(this.tripsNotLoggedInRxHandler::handleNotLoggedInError).doOnSuccess(response -> {
            this.tripDetailsDatabaseDelegate.saveTrip(response);
            onNewTripDetailsSave(response);
        });
    }

    /**
     * Uses the same delete endpoint as deleteEvent, and the extra legnum parameter limits the
     * deletion to one leg. The refreshed trip is cached the same way.
     */
    public Single<TripDetailsResponse> deleteSingleFlightLeg(int tripEventId, int legnum) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("tripEventId", String.valueOf(tripEventId));
        parameters.put("legnum", String.valueOf(legnum));
        return this.tripsEventEditService.deleteTripEvent(parameters).flatMap(this.tripsNotLoggedInRxHandler::handleNotLoggedInError).doOnSuccess(response -> {
            this.tripDetailsDatabaseDelegate.saveTrip(response);
            onNewTripDetailsSave(response);
        });
    }

    /**
     * Returns the edited trip's details without touching the local stores.
     */
    public Single<TripDetailsResponse> editEvent(TripEventEditRequest request) {
        return editEventInternal(request).map(TripSummariesAndDetailsResponse::getTripDetailsResponse);
    }

    public Single<TripDetailsResponse> editEventAndCache(TripEventEditRequest request) {
        return editEventInternal(request).map(TripSummariesAndDetailsResponse::getTripDetailsResponse).doOnSuccess(response -> {
            this.tripDetailsDatabaseDelegate.saveTrip(response);
            onNewTripDetailsSave(response);
        });
    }

    /**
     * Sends names, ticket numbers and loyalty numbers for one event. The result is not cached
     * here.
     */
    public Single<TripDetailsResponse> editEventTravelers(EventTravelersData travelers) {
        return this.tripsEventEditService.editTravelers(travelers.getEventId(), travelers.getNames(), travelers.getTicketNumbers(), travelers.getLoyaltyNumbers()).flatMap(this.tripsNotLoggedInRxHandler::handleNotLoggedInError);
    }
}
