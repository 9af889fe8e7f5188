/*
 * Background job that refreshes trip summaries, then the details and tracked flights of outdated
 * upcoming trips, then trip preferences, and reports each stage through TripsRefreshBroadcasts.
 * The static entry points submit an instance to the JobManager, while storeAttributes and the
 * JobAttributes constructor save and restore the request source and the price flag. With the flag
 * set, price updates start as a separate subscription once summaries arrive, so they neither delay
 * nor fail the main chain.
 */
package com.pelratra.android.trips.common.jobs;

import tracking.RequestSource;

import android.content.Context;

import com.pelratra.android.core.jobs.BackgroundJob;
import com.pelratra.android.core.jobs.JobManager;
import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.flighttracker.controller.FlightTrackerController;
import com.pelratra.android.trips.common.service.TripsRefreshType;
import com.pelratra.android.trips.details.TripDetailsRepository;
import com.pelratra.android.trips.models.summaries.TripSummary;
import com.pelratra.android.trips.network.job.PriceAlertPriceUpdateJobBootstrap;
import com.pelratra.android.trips.preferences.TripsPreferencesRepository;
import com.pelratra.android.trips.summaries.TripSummariesRepository;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Objects;

import di.ServiceLocator;

import schedulers.SchedulersProvider;

public class TripRefreshJob extends BackgroundJob {

    private static final int JOB_ID = 4003;

    private static final String KEY_REQUEST_SOURCE = "com.pelratra.android.trips.common.KEY_REQUEST_SOURCE";
    private static final String KEY_REQUEST_REFRESH_PRICES =
            "com.pelratra.android.trips.common.KEY_REQUEST_REFRESH_PRICES";

    private final RequestSource requestSource;
    private final boolean refreshPrices;

    /**
     * Shared by handleJob and refreshPricesIfNeeded within one job instance, so price updates work
     * on the same repository that produced the summaries.
     */
    TripSummariesRepository tripsSummariesController = TripSummariesRepository.newInstance();

    TripRefreshJob(RequestSource requestSource, boolean refreshPrices) {
        super(JOB_ID);
        this.requestSource = requestSource;
        this.refreshPrices = refreshPrices;
    }

    public TripRefreshJob(JobAttributes attributes) {
        super(JOB_ID);
        RequestSource retrievedRequestSource = attributes.getEnum(KEY_REQUEST_SOURCE, RequestSource.class);
        // A stored job that lacks a request source fails here with a NullPointerException, while a
        // missing price flag falls back to false.
        this.requestSource = Objects.requireNonNull(retrievedRequestSource);
        this.refreshPrices = attributes.getBoolean(KEY_REQUEST_REFRESH_PRICES, false);
    }

    private void refreshPricesIfNeeded(List<TripSummary> tripsSummaries) {
        if (refreshPrices) {
            SchedulersProvider schedulersProvider = ServiceLocator.get(SchedulersProvider.class);
            // Errors in this chain are only logged. Each emitted item goes to its own updatePrices
            // call on a new thread, and flatMapCompletable lets those calls overlap.
            tripsSummariesController
                    .extractUpcomingTripIdsForPriceUpdate(tripsSummaries)
                    .subscribeOn(schedulersProvider.io())
                    .flatMapCompletable(e -> Completable
                            .fromRunnable(() -> PriceAlertPriceUpdateJobBootstrap.updatePrices(e, false))
                            .subscribeOn(schedulersProvider.newThread())
                    )
                    .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());
        }
    }

    /**
     * The only entry point here that sets the price flag to true.
     */
    public static void refreshTripDetailsAndPrices(RequestSource requestSource) {
        JobManager jobManager = ServiceLocator.get(JobManager.class);
        jobManager.submitJob(new TripRefreshJob(requestSource, true));
    }

    public static void refreshTrips(RequestSource requestSource) {
        JobManager jobManager = ServiceLocator.get(JobManager.class);
        jobManager.submitJob(new TripRefreshJob(requestSource, false));
    }

    @Override
    public void handleJob(Context context, boolean jobTimeout) {
        // The job ends without any broadcast, so listeners hear neither success nor error.
        if (!TripsRefreshBroadcasts.canRefreshTrips()) {
            return;
        }
        // The TRIP_SUMMARIES success broadcast waits for the outdated ids, so a failure there is
        // reported only as a TRIP_SUMMARIES_DETAILS error. flatMap merges the detail requests,
        // which may finish in any order, and each item from updateTripTrackedFlights triggers one
        // database-updated broadcast. TRIP_SUMMARIES_DETAILS success goes out before preferences
        // refresh, so a later preferences failure is still reported under that same type.
        FlightTrackerController flightTrackerController = ServiceLocator.get(FlightTrackerController.class);
        TripsPreferencesRepository preferencesController = TripsPreferencesRepository.newInstance(context);
        TripDetailsRepository tripDetailsController = TripDetailsRepository.newInstance(context);
        // summaries first, then details of outdated upcoming trips and their tracked flights, then preferences
        tripsSummariesController
                .refreshTripsSummaries()
                .doOnSuccess(this::refreshPricesIfNeeded)
                .flatMap(tripDetailsController::getOutdatedUpcomingTripsIds)
                .doOnSuccess(t -> TripsRefreshBroadcasts.broadcastSuccess(context, TripsRefreshType.TRIP_SUMMARIES))
                .flatMapObservable(Observable::fromIterable)
                .flatMap(tripDetailsController::refreshTripDetails)
                .flatMap(response -> flightTrackerController.updateTripTrackedFlights(response.getTrip(), false, requestSource))
                .doOnNext(r -> TripsRefreshBroadcasts.broadcastFlightTrackerDatabaseUpdated(context))
                .ignoreElements()
                .doOnComplete(() -> TripsRefreshBroadcasts.broadcastSuccess(context, TripsRefreshType.TRIP_SUMMARIES_DETAILS))
                .andThen(preferencesController.refreshPreferences().ignoreElement())
                .subscribe(RxUtils.RX3_DO_NOTHING, t -> TripsRefreshBroadcasts.handleError(context, t, TripsRefreshType.TRIP_SUMMARIES_DETAILS));
    }

    @Override
    public void storeAttributes(JobAttributes attributes) {
        super.storeAttributes(attributes);
        // These keys must match the ones the JobAttributes constructor reads, or a restored job
        // fails at requireNonNull.
        attributes.putEnum(KEY_REQUEST_SOURCE, requestSource);
        attributes.putBoolean(KEY_REQUEST_REFRESH_PRICES, refreshPrices);
    }
}
