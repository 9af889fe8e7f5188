/*
 * Declares the trips operations the app calls, such as saving, deleting and booking results,
 * querying saved items and running price updates. Each method returns an RxJava Single, except
 * priceUpdate, which returns an Observable so it can emit many responses.
 */
package com.pelratra.android.trips.network;

import com.pelratra.android.streamingsearch.results.details.common.SavedResultStatus;
import com.pelratra.android.trips.model.TripProductType;
import com.pelratra.android.trips.model.responses.GetSavedResponse;
import com.pelratra.android.trips.model.responses.PriceUpdateResponse;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Set;

public interface TripsService {

    /**
     * The overloads map to separate service calls in TripsServiceImpl: one takes only the trip id,
     * the other a trip id plus a single event id.
     */
    Single<TripSummariesAndDetailsResponse> deleteEvent(String tripId);

    Single<TripSummariesAndDetailsResponse> deleteEvent(String tripId, String eventId);

    Single<TripSummariesAndDetailsResponse> deleteSavedItems(String tripId, ArrayList<Integer> vItemIds);

    /**
     * Answered from locally stored upcoming trip details, not the network. It returns the subset
     * of alertIds that appear on any event.
     */
    Single<Set<String>> findAlertsThatHaveUpcomingTripsEvent(Set<String> alertIds);

    /**
     * Either date may be null; TripsServiceImpl then sends null for it instead of a formatted
     * date.
     */
    Single<GetSavedResponse> getSavedItemsForProduct(TripProductType tripSummaryType, LocalDate checkInDate, LocalDate checkOutDate);

    Single<SavedResultStatus> isResultSaved(String resultId, String type);

    Single<TripSummariesAndDetailsResponse> save(String tripId, String resultId);

    Single<TripSummariesAndDetailsResponse> save(String tripId, String resultId, String productType, String productKey);

    Single<TripDetailsResponse> markAsBooked(String tripId, String vItemId, String customLabel);

    /**
     * Emits one response per poll round, until no searches are left running or a poll comes back
     * unsuccessful.
     */
    Observable<PriceUpdateResponse> priceUpdate(String tripId);
}
