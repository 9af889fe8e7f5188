/*
 * Serves trip summaries and travel stats from the remote TripSummariesApi, the local
 * TripSummaryStore and preference caches. Reads through getTripsSummaries fall back to a network
 * refresh when the store is empty, while reads that call dbDelegate.getAllTrips directly see only
 * stored rows. refreshTripsSummaries fetches summaries and owner profile pictures together, writes
 * them to the store, and also backs updateTripsSummaries. Travel stats go to a LiveData from a
 * cached copy until it expires, and the volatile travelStatsUpdating flag drops calls made while a
 * load is running.
 */
package com.pelratra.android.trips.summaries;

import travelstats.TravelStats2;

import app.trips.api.TripSummariesApi;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.core.OptionalResult;
import com.pelratra.android.core.user.login.LoginController;
import com.pelratra.android.core.util.Logger;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.trips.common.NotLoggedInErrorHandler;
import com.pelratra.android.trips.common.TripsPreferenceStore;
import com.pelratra.android.trips.TripsSummaryChecker;
import com.pelratra.android.trips.database.TripSummaryStore;
import com.pelratra.android.trips.models.summaries.TripOwnerProfileUrlsResponse;
import com.pelratra.android.trips.models.summaries.TripSummariesResponse;
import com.pelratra.android.trips.models.summaries.TripSummary;
import com.pelratra.android.trips.models.summaries.TripsGeneralDisplayMessage;
import com.pelratra.android.trips.util.TripsPreferenceCache;

import tripsupdates.TripSummariesUpdater;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.Collections;
import java.util.List;

import schedulers.SchedulersProvider;

import kotlin.Pair;

public class TripSummariesRepository implements TripSummariesUpdater {

    private final TripSummariesApi service;
    private final TripSummaryStore dbDelegate;
    private final Context context;
    private final SchedulersProvider schedulersProvider;
    private final LoginController loginController;
    private final AppConfig appConfig;
    private final TripsSummaryChecker tripsAvailabilityHandler;
    private final NotLoggedInErrorHandler tripsNotLoggedInRxHandler;
    /**
     * This flag is raised when a travel-stats load starts and cleared on success, on error, or on
     * a cache hit. While it is true, getTravelStats returns at once. It is volatile so a clear on
     * the io thread is seen by callers on other threads.
     */
    private volatile boolean travelStatsUpdating;

    public TripSummariesRepository(TripSummariesApi service, TripSummaryStore dbDelegate, Context context, SchedulersProvider schedulersProvider, LoginController loginController, AppConfig appConfig, TripsSummaryChecker tripsAvailabilityHandler, NotLoggedInErrorHandler tripsNotLoggedInRxHandler) {
        this.service = service;
        this.dbDelegate = dbDelegate;
        this.context = context;
        this.schedulersProvider = schedulersProvider;
        this.loginController = loginController;
        this.appConfig = appConfig;
        this.tripsAvailabilityHandler = tripsAvailabilityHandler;
        this.tripsNotLoggedInRxHandler = tripsNotLoggedInRxHandler;
    }

    /**
     * A network result is stored in TripsPreferenceCache before it is emitted. The updating flag
     * is cleared on both success and error, so a failed fetch does not block later calls.
     */
    private Single<TravelStats2> fetchAndCacheTravelStats() {
        return service.getTripsStats().doOnSuccess(travelStats -> {
                    TripsPreferenceCache.saveTravelStats(travelStats);
                    travelStatsUpdating = false;
                })
                .doOnError(e -> travelStatsUpdating = false);
    }


    /**
     * An empty store triggers refreshTripsSummaries, so the first read gets network data. That
     * refresh can itself yield an empty list when summaries are unavailable.
     */
    private Single<List<TripSummary>> getTripsSummaries() {
        return dbDelegate.getAllTrips().flatMap(tripsFromDb -> {
            if (tripsFromDb.isEmpty()) {
                return refreshTripsSummaries();
            }
            return Single.just(tripsFromDb);
        });
    }

    /**
     * Returns the instance registered in the service locator instead of constructing one.
     */
    @Deprecated
    public static TripSummariesRepository newInstance() {
        return di.ServiceLocator.get(TripSummariesRepository.class);
    }

    /**
     * toList emits even when nothing matches. The Maybe therefore succeeds with an empty list
     * rather than completing without a value.
     */
    public Maybe<List<String>> extractUpcomingTripIds(List<TripSummary> tripSummaries) {
        return Observable.fromIterable(tripSummaries)
                .filter(TripSummary::isUpcoming)
                .map(TripSummary::getEncodedTripId)
                .toList()
                .toMaybe();
    }

    /**
     * Works like extractUpcomingTripIds but also leaves out wishlist trips.
     */
    public Maybe<List<String>> extractUpcomingTripIdsForPriceUpdate(List<TripSummary> tripSummaries) {
        return Observable.fromIterable(tripSummaries)
                .filter(tripSummary -> tripSummary.isUpcoming() && !tripSummary.isWishlist())
                .map(TripSummary::getEncodedTripId)
                .toList()
                .toMaybe();
    }


    public Single<Pair<List<TripSummary>, List<TripsGeneralDisplayMessage>>> fetchTripsSummaries() {
        // The wishlist feature flag is passed to the API, and the response goes through the
        // not-logged-in handler before it reaches the zip.
        Single<TripSummariesResponse> tripsFetchFlow = service.getSummaries(appConfig.Feature_Trips_Wishlist())
                .flatMap(tripsNotLoggedInRxHandler::handleNotLoggedInError)
                .subscribeOn(schedulersProvider.io());

        /*
           If the owner profile URLs request fails, do not propagate the failure and continue with an empty response.
         */
        Single<TripOwnerProfileUrlsResponse> profileImagesFlow = loginController.isUserSignedIn() ?
                service.getOwnerProfileUrls()
                        .subscribeOn(schedulersProvider.io())
                        .onErrorResumeNext(throwable -> {
                            // The error is logged and then replaced with an empty response, so the
                            // zip below never fails because of profile images. Signed-out users
                            // skip this request entirely.
                            Logger.crashlytics(throwable);
                            return Single.just(new TripOwnerProfileUrlsResponse());
                        })
                :
                Single.just(new TripOwnerProfileUrlsResponse());

        // zip subscribes to both flows, each on io, so the two requests can run together. An error
        // in the summaries flow fails the combined result.
        return Single.zip(
                tripsFetchFlow,
                profileImagesFlow,
                (tripSummariesWrapper, tripOwnerProfileResponse) -> {
                    final List<TripSummary> summaries = tripSummariesWrapper.getAllSummaries();
                    for (TripSummary tripSummary : summaries) {
                        // Pictures are attached only when the map has entries. A trip whose owner
                        // uid is absent gets null: with images {A: url} and trips owned by A and
                        // B, the first trip gets url and the second gets null.
                        if (!CollectionUtils.isEmpty(tripOwnerProfileResponse.getTripOwnerImages())) {
                            final String profileUrl = tripOwnerProfileResponse.getTripOwnerImages().get(tripSummary.getEncodedOwnerUid());
                            tripSummary.setOwnerProfilePicUrl(profileUrl);
                        }
                    }

                    // The display messages travel with the summaries so refreshTripsSummaries can
                    // store both together.
                    return new Pair<>(summaries, tripSummariesWrapper.getDisplayMessages());
                });
    }

    public TripSummaryStore getDbDelegate() {
        return dbDelegate;
    }

    /**
     * Keeps the trips the user can edit, minus the one whose id is tripId. TextUtils.equals
     * accepts nulls, so a null tripId excludes only trips whose own id is null.
     */
    public Observable<List<TripSummary>> getEditableSummariesExceptTripWith(String tripId) {
        return getTripsSummaries()
                .flatMapObservable(Observable::fromIterable)
                .filter(trip -> trip.isEditor() && !TextUtils.equals(tripId, trip.getEncodedTripId()))
                .toList()
                .toObservable();
    }

    /**
     * Counts editable trips in the store only. Unlike getEditableSummariesExceptTripWith, it does
     * not refresh when the store is empty, so an empty store gives 0.
     */
    public Observable<Integer> getMergeableSummariesCount() {
        return dbDelegate.getAllTrips()
                .flatMapObservable(Observable::fromIterable)
                .filter(TripSummary::isEditor)
                .count()
                .map(Long::intValue)
                .toObservable();
    }

    /**
     * Reads stored rows only and never triggers a network refresh.
     */
    public Observable<List<TripSummary>> getStoredUpcomingTripsSummaries() {
        return dbDelegate.getAllTrips()
                .flatMapObservable(Observable::fromIterable)
                .filter(TripSummary::isUpcoming)
                .toList()
                .toObservable();
    }

    /**
     * If fromRefresh is explicitly set to true, network request will be executed.
     * Otherwise, if cached value has not expired, network request will not be executed.
     *
     * @param travelStatsMutableLiveData livedata to publish the retrieved data.
     * @param fromRefresh whether to fetch from the network regardless of the cached value.
     */
    public void getTravelStats(MutableLiveData<TravelStats2> travelStatsMutableLiveData, boolean fromRefresh) {

        // If an update is already in progress
        if (travelStatsUpdating) {
            return;
        }

        Single<TravelStats2> travelStatsObservable;

        // The flag is raised before a source is chosen. Every path below clears it: a network
        // success or error, a cache hit, or an error while reading the cache.
        travelStatsUpdating = true;
        if (fromRefresh) {
            travelStatsObservable = fetchAndCacheTravelStats();
        } else {
            // The cache read happens inside fromCallable so it runs on the io scheduler. Wrapping
            // the value in OptionalResult avoids a null emission, which RxJava rejects.
            travelStatsObservable = Single.fromCallable(() -> {
                TravelStats2 cachedTravelStats = TripsPreferenceCache.readTravelStats();
                return new OptionalResult<>(cachedTravelStats);
            }).flatMap(cachedTravelStatsOptional -> {
                long lastUpdateTimestamp = TripsPreferenceStore.getTripsLastUpdatedTimestamp(context);
                // Long.MAX_VALUE marks a timestamp that was never set. It is replaced with the
                // current time for later calls, but this call still passes MAX_VALUE to isExpired.
                if (lastUpdateTimestamp == Long.MAX_VALUE) { // initializing the lastUpdateTimestamp
                    TripsPreferenceStore.setTripsLastUpdatedTimestamp(context, System.currentTimeMillis());
                }
                // The network is used when nothing is cached or the cached stats report expiry
                // against the trips timestamp. Otherwise the cached value is emitted and the flag
                // is cleared here.
                if (cachedTravelStatsOptional.isEmpty() || cachedTravelStatsOptional.get().isExpired(lastUpdateTimestamp)) {
                    return fetchAndCacheTravelStats();
                } else {
                    travelStatsUpdating = false;
                    return Single.just(cachedTravelStatsOptional.get());
                }
            }).doOnError(e -> travelStatsUpdating = false);
        }

        // Loading runs on io and the value is set on the main thread, as MutableLiveData.setValue
        // requires. Errors are only logged, so the LiveData keeps its previous value.
        travelStatsObservable.subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(travelStatsMutableLiveData::setValue, RxUtils.rx3LogExceptions());
    }

    public Observable<Integer> getTripsCount() {
        return dbDelegate.getTripsCount();
    }


    /**
     * Builds on getEditableSummariesExceptTripWith, so it also refreshes when the store is empty,
     * and then keeps only upcoming trips.
     */
    public Observable<List<TripSummary>> getUpcomingEditableSummariesExceptTripWith(String tripId) {
        return getEditableSummariesExceptTripWith(tripId)
                .flatMap(Observable::fromIterable)
                .filter(TripSummary::isUpcoming)
                .toList()
                .toObservable();
    }

    public Observable<List<TripSummary>> getUpcomingTripsSummaries() {
        return getTripsSummaries()
                .flatMapObservable(Observable::fromIterable)
                .filter(TripSummary::isUpcoming)
                .toList()
                .toObservable();
    }

    /**
     * Returns true when any trip has at least one cart item. anyMatch stops at the first such
     * trip.
     */
    public Single<Boolean> hasBookableCartItems() {
        return getTripsSummaries()
                .map(allTrips -> allTrips.stream().anyMatch(item -> item.getCartItemCount() > 0))
                .subscribeOn(schedulersProvider.io());
    }

    /**
     * Checks only stored trips, with no refresh. Collecting the owned trips into a list and
     * testing isEmpty turns the filter into a single Boolean.
     */
    public Single<Boolean> hasOwnedTrips() {
        return dbDelegate.getAllTrips()
                .flatMapObservable(Observable::fromIterable)
                .filter(TripSummary::isOwner)
                .toList()
                .map(allTrips -> !allTrips.isEmpty());
    }

    /**
     * A shared trip here is any stored trip the user does not own.
     */
    public Single<Boolean> hasSharedTrips() {
        return dbDelegate.getAllTrips()
                .flatMapObservable(Observable::fromIterable)
                .filter(tripSummary -> !tripSummary.isOwner())
                .toList()
                .map(allTrips -> !allTrips.isEmpty());
    }

    /**
     * Emits once, saying whether the store currently holds no trips.
     */
    public Observable<Boolean> isTripsSummariesListEmpty() {
        return dbDelegate.getAllTrips()
                .toObservable()
                .map(List::isEmpty);
    }

    /**
     * When the checker reports summaries as unavailable, no request is made, the store is left
     * untouched, and an empty list is returned. Otherwise the fetched summaries and messages go to
     * refreshAllTrips before the list is emitted.
     */
    public Single<List<TripSummary>> refreshTripsSummaries() {
        if (tripsAvailabilityHandler.isTripsSummaryAvailable()) {
            return fetchTripsSummaries()
                    .doOnSuccess(response -> dbDelegate.refreshAllTrips(response.getFirst(), response.getSecond()))
                    .map(Pair::getFirst);
        }

        return Single.just(Collections.emptyList());
    }

    @Override
    public Completable updateTripsSummaries() {
        // The availability check inside refreshTripsSummaries runs when this method is called, not
        // on subscription. fromSingle keeps only completion or error and discards the list.
        return Completable.fromSingle(refreshTripsSummaries());
    }
}
