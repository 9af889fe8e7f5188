/*
 * Decides whether a trip changed on the server and, if so, refreshes local trip data through one
 * reactive chain. handleJob compares an optional server modification time with the locally stored
 * trip before calling the refresh method. That method also requires the trip id to be in the set
 * of trips flagged as updated from a silent notification. The chain refreshes summaries, then
 * details, then tracked flights, then preferences, and broadcasts progress along the way. The two
 * constructors and storeAttributes carry the trip id and the optional modification time through
 * JobAttributes.
 */
package com.pelratra.android.jobs;

import di.ServiceLocator;

import android.content.Context;

import com.pelratra.android.core.jobs.BackgroundJob;
import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.flighttracker.controller.FlightTrackerController;
import com.pelratra.android.trips.common.TripsPreferenceStore;
import com.pelratra.android.trips.common.jobs.TripsRefreshBroadcasts;
import com.pelratra.android.trips.common.service.TripsRefreshType;
import com.pelratra.android.trips.details.TripDetailsRepository;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.preferences.TripsPreferencesRepository;
import com.pelratra.android.trips.summaries.TripSummariesRepository;

import io.reactivex.rxjava3.core.Observable;

import app.trips.data.RoomTripRepository;

public class TripEditJob extends BackgroundJob {

    private static final int JOB_ID = 4000;
    private static final String KEY_TRIP_ID = "TripDeleteJob.KEY_TRIP_ID";
    private static final String KEY_MODIFICATION_TIME = "TripDeleteJob.KEY_MODIFICATION_TIME";

    private String tripId;
    /**
     * Null means no server modification time was supplied, and in that case an existing local trip
     * is never refreshed.
     */
    private Long modificationTime;

    public TripEditJob(String tripId, Long modificationTime) {
        super(JOB_ID);

        if (tripId == null) {
            throw new IllegalArgumentException("Trip ID cannot be null");
        }

        this.tripId = tripId;
        this.modificationTime = modificationTime;
    }

    public TripEditJob(JobAttributes attrs) {
        super(JOB_ID);

        tripId = attrs.getString(KEY_TRIP_ID);
        // The key is absent when the job was stored with a null modification time, so the field
        // stays null after restoring.
        if (attrs.containsKey(KEY_MODIFICATION_TIME)) {
            modificationTime = attrs.getLong(KEY_MODIFICATION_TIME);
        }
    }

    @Override
    public void handleJob(Context context, boolean sensitive) {
        RoomTripRepository roomTripRepository = new RoomTripRepository(context);
        TripDetailsResponse roomTripDetails = roomTripRepository.getTrip(tripId);

        // Refreshes when there is no local copy, or when the supplied time is strictly newer:
        // stored 1000 with supplied 1500 refreshes, while supplied 1000 does not.
        if (roomTripDetails  == null ||
                (modificationTime != null &&
                modificationTime > roomTripDetails.getTrip().getModificationTimestamp())) {
            refreshTripDetailSummariesFromSilentNotification(context, tripId);
        }
    }
    private void refreshTripDetailSummariesFromSilentNotification(Context context, String tripEncodedId) {
        // Returns without any network call unless this id appears in the silent-notification set
        // kept in TripsPreferenceStore.
        if (!TripsPreferenceStore.getTripsUpdatedFromSilentNotification(context).contains(tripEncodedId)) {
            return;
        }

        final TripsPreferencesRepository tripsPreferencesController = TripsPreferencesRepository.newInstance(context);
        final TripSummariesRepository tripSummariesController = TripSummariesRepository.newInstance();
        final TripDetailsRepository tripsDetailsController = TripDetailsRepository.newInstance(context);
        final FlightTrackerController flightTrackerController = ServiceLocator.get(FlightTrackerController.class);

        final Observable<Boolean> checkIfTripExistsLocally = tripsDetailsController.isTripCached(tripEncodedId).toObservable();

        final Observable<TripDetailsResponse> refreshTripDetailsObservable = tripsDetailsController.refreshTripDetails(tripEncodedId);

        // Summaries are refreshed first, and the cache check and detail refresh run only after the
        // summaries response arrives; each detail response then feeds the flight update, whose
        // result triggers a preferences refresh.
        tripSummariesController.refreshTripsSummaries()
                .flatMapObservable(summariesResponse -> checkIfTripExistsLocally)
                .flatMap(isTripCached ->
                        refreshTripDetailsObservable
                                // keep track of silent notification update
                                .doOnNext(response -> {
                                    // Passes the locally stored trip as the previous state only
                                    // when the cache check reported that it exists, otherwise
                                    // null, together with the fresh response.
                                    tripsDetailsController.trackTripDetailSilentNotification(
                                            isTripCached ? tripsDetailsController.getTripDetailsDbDelegate().getTrip(tripEncodedId) : null,
                                            response);
                                })
                                .doOnNext(response -> {
                                    TripsRefreshBroadcasts.broadcastSuccess(context,
                                            TripsRefreshType.TRIP_DETAILS,
                                            response.getTrip().getEncodedTripId());
                                })
                )
                .flatMap(tripDetailsResponse ->
                        flightTrackerController.updateTripTrackedFlights(tripDetailsResponse.getTrip(),
                                false,
                                tracking.RequestSource.NOTIFICATION))
                .flatMapSingle(flights -> {
                    // The flight tracker database broadcast goes out before the preferences
                    // refresh starts.
                    TripsRefreshBroadcasts.broadcastFlightTrackerDatabaseUpdated(context);
                    // The subscriber ignores emitted values; an error at any step is handled once
                    // under TRIP_DETAILS_FROM_SILENT_NOTIFICATION, and the TRIP_SUMMARIES success
                    // broadcast is sent only on completion.
                    return tripsPreferencesController.refreshPreferences();
                }).subscribe(
                RxUtils::doNothingWith,
                throwable -> TripsRefreshBroadcasts.handleError(context, throwable, TripsRefreshType.TRIP_DETAILS_FROM_SILENT_NOTIFICATION),
                () -> TripsRefreshBroadcasts.broadcastSuccess(context, TripsRefreshType.TRIP_SUMMARIES)
        );
    }

    @Override
    public void storeAttributes(JobAttributes attrs) {
        super.storeAttributes(attrs);

        attrs.putString(KEY_TRIP_ID, tripId);
        // Writing only non-null values keeps the absent-key convention that the restoring
        // constructor reads.
        if (modificationTime != null) {
            attrs.putLong(KEY_MODIFICATION_TIME, modificationTime);
        }
    }
}
