/*
 * Implements the trips operations by calling retrofit services looked up through ServiceLocator,
 * then writing the results into local stores. Most calls pass each response through the
 * not-logged-in handler before anything is persisted. Successful summary-and-details responses
 * update both the summary store and the details store. Stored details then trigger check-in
 * notification scheduling and a last-updated timestamp. Price updates first request search ids,
 * then poll on a one-second delay loop. The class also serves as the price-update state source,
 * backed by LiveData.
 */
package com.pelratra.android.trips.network;

import android.content.Context;

import com.pelratra.android.pricealerts.PriceUpdateStateLiveData;
import com.pelratra.android.pricealerts.PriceUpdateStateSource;
import com.pelratra.android.streamingsearch.results.details.common.SavedResultStatus;
import com.pelratra.android.trips.checkin.AssistedCheckInLocalNotificationReceiver;
import com.pelratra.android.trips.common.NotLoggedInErrorHandler;
import com.pelratra.android.trips.common.TripsPreferenceStore;
import com.pelratra.android.trips.database.TripDetailsStore;
import com.pelratra.android.trips.database.TripSummaryStore;
import com.pelratra.android.trips.details.TripDetailsRepository;
import com.pelratra.android.trips.model.TripProductType;
import com.pelratra.android.trips.model.responses.GetSavedResponse;
import com.pelratra.android.trips.model.responses.PriceUpdateResponse;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.network.job.PriceUpdateState;
import com.pelratra.android.trips.network.requests.PriceUpdateRequest;
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse;

import di.ServiceLocator;
import dates.DateFormats;
import polling.PollingSubject;
import app.trips.api.SavedTripsApi;
import app.trips.data.RoomTripRepository;
import app.trips.data.TripsRepositoryImpl;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import tracking.TrackingEvent;

/**
 * Every store write happens inside doOnSuccess, so nothing is saved unless the returned Single is
 * subscribed and succeeds.
 */
public class TripsServiceImpl implements TripsService, PriceUpdateStateSource {

    private final Context context;
    private final TripSummaryStore tripSummaryDatabaseDelegate;
    /**
     * Not injected: the constructor always builds a RoomTripRepository from the context.
     */
    private final TripDetailsStore tripDetailsDatabaseDelegate;
    private final PriceUpdateStateLiveData priceUpdateStateLiveData;
    private final NotLoggedInErrorHandler tripsNotLoggedInRxHandler;

    /**
     * The injected TripsRepositoryImpl becomes the summary store, while the details store is
     * created here from the context.
     */
    public TripsServiceImpl(Context context, PriceUpdateStateLiveData priceUpdateStateLiveData,
            TripsRepositoryImpl tripSummaryDatabaseDelegate,
            NotLoggedInErrorHandler tripsNotLoggedInRxHandler) {

        this.context = context;
        this.tripSummaryDatabaseDelegate = tripSummaryDatabaseDelegate;
        this.tripDetailsDatabaseDelegate = new RoomTripRepository(context);
        this.priceUpdateStateLiveData = priceUpdateStateLiveData;
        this.tripsNotLoggedInRxHandler = tripsNotLoggedInRxHandler;
    }

    /**
     * Callers handle null themselves, because this method formats whatever date it is given.
     */
    private String formatDateForApi(LocalDate date) {
        return DateFormats.YEAR_MONTH_DAY.format(date);
    }

    // Polls until no searches are left running; each successful response feeds the still-running searches back into the subject.
    private Observable<PriceUpdateResponse> getPriceUpdatePollLoopObservable(String tripId, Map<String, List<String>> searchIdMap) {
        // The subject is seeded with a request for every search in searchIdMap, so the first poll
        // starts at once on subscription.
        final PollingSubject<PriceUpdateRequest> searchSubject = PollingSubject.create(new PriceUpdateRequest(searchIdMap));
        // Each response arrives one second after its poll returns, which spaces the rounds. If the
        // first poll reports two searches still running, the next request carries those two. Once
        // a response leaves none running, the request built from it fails hasSearches and the
        // stream completes.
        return searchSubject.takeWhile(PriceUpdateRequest::hasSearches)
                .flatMapSingle(nextSearchToPoll -> getSaveForLaterRetrofitService()
                        .poll(tripId, nextSearchToPoll)
                        .flatMap(tripsNotLoggedInRxHandler::handleNotLoggedInError)
                        .delay(1, TimeUnit.SECONDS))
                .doOnNext(updateResponse -> {
                    // A failed response is still passed downstream before the subject completes,
                    // so subscribers see it.
                    if (updateResponse.isSuccess()) {
                        searchSubject.onNext(new PriceUpdateRequest(searchIdMap, updateResponse.getRunningSearches()));
                    } else {
                        // If the poll request was not a success, complete the subject loop so we don't poll anymore.
                        searchSubject.onComplete();
                    }
                });
    }

    /**
     * Looked up again on every call rather than cached in a field.
     */
    private TripsService2 getSaveForLaterRetrofitService() {
        return ServiceLocator.getService(TripsService2.class);
    }

    private SavedTripsApi getSavedResultsRetrofitService() {
        return ServiceLocator.getService(SavedTripsApi.class);
    }

    /**
     * Stores the current time in milliseconds as the trips last-updated timestamp, after
     * scheduling check-in notifications for the trip.
     */
    private void onNewTripDetailsSave(TripDetailsResponse tripDetailsResponse) {
        AssistedCheckInLocalNotificationReceiver.scheduleTripCheckInNotifications(tripDetailsResponse, context);
        TripsPreferenceStore.setTripsLastUpdatedTimestamp(context, System.currentTimeMillis());
    }

    private void saveUpdatedTripsSummariesList(TripSummariesAndDetailsResponse tripSummariesAndDetailsResponse) {
        // Unsuccessful responses leave both stores untouched.
        if (tripSummariesAndDetailsResponse.isSuccess()) {
            tripSummaryDatabaseDelegate.saveTrips(tripSummariesAndDetailsResponse.getAllTripsSummaries());
            TripDetailsResponse tripDetailsResponse = tripSummariesAndDetailsResponse.getTripDetailsResponse();
            // Details are optional in this response. Without them only the summaries are saved,
            // and no notifications are scheduled.
            if (tripDetailsResponse != null) {
                tripDetailsDatabaseDelegate.saveTrip(tripDetailsResponse);
                onNewTripDetailsSave(tripDetailsResponse);
            }
        }
    }

    @Override
    public Single<TripSummariesAndDetailsResponse> deleteEvent(String tripId) {
        // The not-logged-in handler runs before doOnSuccess, so the stores only receive what the
        // handler passes on.
        return getSaveForLaterRetrofitService()
                .deleteEvent(tripId)
                .flatMap(tripsNotLoggedInRxHandler::handleNotLoggedInError)
                .doOnSuccess(tripSummariesAndDetailsResponse -> saveUpdatedTripsSummariesList(tripSummariesAndDetailsResponse));
    }

    @Override
    public Single<TripSummariesAndDetailsResponse> deleteEvent(String tripId, String eventId) {
        return getSaveForLaterRetrofitService()
                .deleteEvent(tripId, eventId)
                .flatMap(tripsNotLoggedInRxHandler::handleNotLoggedInError)
                .doOnSuccess(tripSummariesAndDetailsResponse -> saveUpdatedTripsSummariesList(tripSummariesAndDetailsResponse));
    }

    @Override
    public Single<TripSummariesAndDetailsResponse> deleteSavedItems(String tripId, ArrayList<Integer> vItemIds) {
        // Tracked when the method is called, even if the returned Single is never subscribed or
        // later fails.
        TrackingEvent.SAVE_FOR_LATER.trackEvent("delete-saved-group");
        return getSaveForLaterRetrofitService()
                .deleteEvents(tripId, vItemIds)
                .flatMap(tripsNotLoggedInRxHandler::handleNotLoggedInError)
                .doOnSuccess(tripSummariesAndDetailsResponse -> saveUpdatedTripsSummariesList(tripSummariesAndDetailsResponse));
    }

    @Override
    public Single<Set<String>> findAlertsThatHaveUpcomingTripsEvent(Set<String> alertIds) {
        // Flattens the event lists of all upcoming trips into one list. It keeps only events whose
        // non-null alert id is in alertIds, and collects those ids into a HashSet, so duplicates
        // collapse. An empty alertIds yields an empty set.
        return TripDetailsRepository.newInstance(context)
                .getAllUpcomingTripsDetails()
                .flatMapObservable(Observable::fromIterable)
                .map(TripDetails::getEventDetails)
                .collectInto(new ArrayList<EventDetails>(), List::addAll)
                .flatMapObservable(Observable::fromIterable)
                .filter(eventDetails -> eventDetails.getAlertId() != null && alertIds.contains(eventDetails.getAlertId()))
                .map(EventDetails::getAlertId)
                .collectInto(new HashSet<String>(), Set::add);
    }

    @Override
    public Single<GetSavedResponse> getSavedItemsForProduct(TripProductType tripSummaryType, LocalDate checkInDate, LocalDate checkOutDate) {
        return getSavedResultsRetrofitService()
                .getSaved(tripSummaryType,
                        checkInDate == null ? null : formatDateForApi(checkInDate),
                        checkOutDate == null ? null : formatDateForApi(checkOutDate))
                .flatMap(tripsNotLoggedInRxHandler::handleNotLoggedInError);
    }

    @Override
    public Single<SavedResultStatus> isResultSaved(String resultId, String type) {
        // Only reads status: no not-logged-in handling and no local writes.
        return getSaveForLaterRetrofitService()
                .isResultSaved(resultId, type);
    }

    @Override
    public Single<TripSummariesAndDetailsResponse> save(String tripId, String resultId) {
        return getSaveForLaterRetrofitService()
                .save(tripId, resultId)
                .flatMap(tripsNotLoggedInRxHandler::handleNotLoggedInError)
                .doOnSuccess(tripSummariesAndDetailsResponse -> saveUpdatedTripsSummariesList(tripSummariesAndDetailsResponse));
    }

    @Override
    public Single<TripSummariesAndDetailsResponse> save(String tripId, String productType, String productId, String legId) {
        // Arguments reach the retrofit service in the order productId, legId, tripId, productType.
        // No not-logged-in handler sits between the call and the store update.
        return getSaveForLaterRetrofitService()
                .save(productId, legId, tripId, productType)
                .doOnSuccess(tripSummariesAndDetailsResponse -> saveUpdatedTripsSummariesList(tripSummariesAndDetailsResponse));
    }

    @Override
    public Single<TripDetailsResponse> markAsBooked(String tripId, String vItemId, String customLabel) {
        return getSaveForLaterRetrofitService()
                .markAsBooked(tripId, vItemId, customLabel)
                .flatMap(tripsNotLoggedInRxHandler::handleNotLoggedInError)
                .doOnSuccess(tripDetailsResponse -> {
                    // Only the details store is updated here, because this response carries no
                    // trip summaries.
                    tripDetailsDatabaseDelegate.saveTrip(tripDetailsResponse);
                    onNewTripDetailsSave(tripDetailsResponse);
                });
    }

    @Override
    public Observable<PriceUpdateResponse> priceUpdate(String tripId) {
        // The start call returns the map of search ids to result ids, which seeds the poll loop.
        return getSaveForLaterRetrofitService()
                .startUpdate(tripId)
                .flatMap(tripsNotLoggedInRxHandler::handleNotLoggedInError)
                .flatMapObservable(requestSearchIdsResponse -> getPriceUpdatePollLoopObservable(tripId, requestSearchIdsResponse.searchIdsToResultIds));
    }

    @Override
    public PriceUpdateState getCurrentStateData() {
        // Falls back to a fresh default state, so callers never receive null.
        final PriceUpdateState lastKnownValue = priceUpdateStateLiveData.getValue();
        if (lastKnownValue != null) {
            return lastKnownValue;
        }
        return new PriceUpdateState();
    }

    @Override
    public void newStateData(PriceUpdateState updatedData) {
        // postValue hands the value to the main thread, so it can be called off that thread. If
        // several posts land before the main thread runs, only the last is delivered, and
        // getCurrentStateData may briefly return the older value.
        priceUpdateStateLiveData.postValue(updatedData);
    }

}
