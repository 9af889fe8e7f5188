/*
 * Background job that refreshes trip preferences and then trip summaries, and reports
 * TRIP_SUMMARIES success or error through TripsRefreshBroadcasts. When its flag is set, it also
 * passes the ids of upcoming trips to a price update. The flag is kept through storeAttributes and
 * the JobAttributes constructor, so a stored job resumes with the same setting.
 */
package com.pelratra.android.trips.common.jobs;

import android.content.Context;

import com.pelratra.android.core.jobs.BackgroundJob;
import com.pelratra.android.core.jobs.JobManager;
import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.trips.common.service.TripsRefreshType;
import com.pelratra.android.trips.network.job.PriceAlertPriceUpdateJobBootstrap;
import com.pelratra.android.trips.preferences.TripsPreferencesRepository;
import com.pelratra.android.trips.summaries.TripSummariesRepository;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;

import di.ServiceLocator;

import schedulers.SchedulersProvider;

import tracking.BackgroundFakeViewTracker;

public class TripRefreshSummariesJob extends BackgroundJob {

    private static final int JOB_ID = 4001;
    private static final String KEY_REFRESH_PRICES = "TripRefreshSummariesJob.KEY_REFRESH_PRICES";

    private final boolean refreshPrices;

    /**
     * Both this constructor and refreshSummaries leave the price flag false.
     */
    public TripRefreshSummariesJob() {
        super(JOB_ID);
        this.refreshPrices = false;
    }

    private TripRefreshSummariesJob(boolean refreshPrices) {
        super(JOB_ID);
        this.refreshPrices = refreshPrices;
    }

    public TripRefreshSummariesJob(JobAttributes attributes) {
        super(JOB_ID);
        this.refreshPrices = attributes.getBoolean(KEY_REFRESH_PRICES);
    }

    public static void refreshSummaries() {
        JobManager jobManager = ServiceLocator.get(JobManager.class);
        jobManager.submitJob(new TripRefreshSummariesJob(false));
    }

    @Override
    public void handleJob(Context context, boolean jobTimeout) {
        if (!TripsRefreshBroadcasts.canRefreshTrips()) {
            return;
        }
        TripsPreferencesRepository preferencesRepository = TripsPreferencesRepository.newInstance(context);
        TripSummariesRepository tripsSummariesRepository = TripSummariesRepository.newInstance();
        // Here the price update is part of the main chain. With the flag false, Maybe.empty makes
        // flatMapCompletable complete without calling updatePrices. With it true, the whole
        // extracted id list goes to a single updatePrices call on a new thread. A failure in
        // preferences, summaries, id extraction or the price update is reported as a
        // TRIP_SUMMARIES error, and a preferences failure stops summaries from being fetched.
        SchedulersProvider schedulersProvider = ServiceLocator.get(SchedulersProvider.class);
        // Runs only after the availability check, so a skipped job records no view.
        ServiceLocator.get(BackgroundFakeViewTracker.class).trackBackgroundFakeView();
        // preferences first, then summaries, then price updates for upcoming trips if requested
        preferencesRepository.refreshPreferences().ignoreElement()
                .andThen(tripsSummariesRepository.refreshTripsSummaries())
                .doOnSuccess(list -> TripsRefreshBroadcasts.broadcastSuccess(context, TripsRefreshType.TRIP_SUMMARIES))
                .flatMapMaybe(list -> refreshPrices ? tripsSummariesRepository.extractUpcomingTripIds(list) : Maybe.empty())
                .flatMapCompletable(list -> Completable
                        .fromRunnable(() -> PriceAlertPriceUpdateJobBootstrap.updatePrices(list, false))
                        .subscribeOn(schedulersProvider.newThread())
                )
                .subscribe(RxUtils.RX3_DO_NOTHING,
                        t -> TripsRefreshBroadcasts.handleError(context, t, TripsRefreshType.TRIP_SUMMARIES));
    }

    @Override
    public void storeAttributes(JobAttributes attributes) {
        super.storeAttributes(attributes);
        // Written under the same key the JobAttributes constructor reads back.
        attributes.putBoolean(KEY_REFRESH_PRICES, refreshPrices);
    }
}
