/*
 * Works out the watch state of a hotel search and the hotels saved for its dates, then lets
 * context.dataMapping.setWatchStates merge both into the subject. searchState runs first and gives
 * WATCHED, NOT_WATCHED or UNDETERMINED from the price alerts given to the constructor. Its result
 * is then paired with the saved items from findHotelsThatHaveTripsEvent. When that lookup is
 * empty, an empty GetSavedResponse is paired instead, so the merge step still runs. A null subject
 * skips all of this and returns an ExecutorResult built with no arguments.
 */
package com.pelratra.android.search.hotels.job.iris.v1

import com.pelratra.android.core.executor.ExecutorAction
import com.pelratra.android.core.executor.ExecutorResult
import com.pelratra.android.core.util.Logger
import com.pelratra.android.pricealerts.model.HotelsExactDatesPriceAlertDetails
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.model.PriceAlertType
import com.pelratra.android.search.hotels.model.HotelSearchData
import com.pelratra.android.search.hotels.model.HotelSearchRequestDates
import com.pelratra.android.search.hotels.model.HotelWatchState
import com.pelratra.android.search.hotels.model.LocationType
import com.pelratra.android.search.hotels.model.LocationTypeValue
import com.pelratra.android.search.hotels.model.SearchSavability
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import com.pelratra.android.search.hotels.model.StaysSearchRequestLocationIDSimple
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchSubject
import com.pelratra.android.trips.model.TripProductType
import com.pelratra.android.trips.model.responses.GetSavedResponse
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class HotelWatchStateExecutor(
    private val priceAlerts: List<PriceAlert>?
) : ExecutorAction<HotelSearchData, SearchContext> {
    override fun generate(
        context: SearchContext,
        subject: HotelSearchData?
    ): Single<ExecutorResult<HotelSearchData, SearchContext>> {
        return if (subject == null) {
            Single.just(ExecutorResult())
        } else
            searchState(context, subject)
                .flatMap { searchWatchState ->
                    val request = subject.request
                    // request may be null, in which case the dates are null and the lookup
                    // completes empty.
                    findHotelsThatHaveTripsEvent(context, request?.dates)
                        .map { searchWatchState to it }
                        .defaultIfEmpty(searchWatchState to GetSavedResponse.createEmptyResponse())
                }
                .map { pair ->
                    context.dataMapping.setWatchStates(subject, pair.first, pair.second)
                }
                .map(SearchResultWrapper)
    }

    // Falls back to UNDETERMINED when the search can't be checked against price alerts
    private fun searchState(
        context: SearchContext,
        subject: HotelSearchData
    ): Single<HotelWatchState> {
        return Maybe.fromCallable {
            // A non-Iris subject, a missing request or price alerts being disallowed each complete
            // the Maybe empty, which turns into UNDETERMINED below.
            val hotelSearchSubject = subject as? IrisHotelSearchSubject ?: return@fromCallable null
            if (hotelSearchSubject.request == null) return@fromCallable null
            if (context.applicationSettings.isPriceAlertsAllowed) {
                // request was checked for null on the same object just above.
                return@fromCallable Pair(subject.request!!, subject.locationType)
            }
            return@fromCallable null
        }
            .flatMapSingle { (searchRequest, locationType) ->
                if (SearchSavability.isSearchSavableBySearch(searchRequest, locationType)) {
                    checkIfSearchIsSaved(searchRequest, locationType)
                } else {
                    Single.just(HotelWatchState.UNDETERMINED)
                }
            }
            .defaultIfEmpty(HotelWatchState.UNDETERMINED)
    }

    private fun findHotelsThatHaveTripsEvent(
        context: SearchContext,
        dates: HotelSearchRequestDates?
    ): Maybe<GetSavedResponse> {
        val isUserSignedIn = context.loginController.isUserSignedIn
        val isFreemiumEligible = context.appConfig.Feature_Freemium_Saving()
        // Saved items are fetched only when dates are present and the user is signed in or
        // eligible for freemium saving; otherwise the result is empty.
        return if (dates == null || (!isUserSignedIn && !isFreemiumEligible)) Maybe.empty()
        else context.saveForLaterSearchRepository
            .getSavedItemsForProduct(
                TripProductType.HOTEL,
                dates.checkIn,
                dates.checkOut
            )
            .toMaybe()
            .onErrorResumeNext(SavedTripsErrorFallback)
    }

    private fun checkIfSearchIsSaved(
        request: StaysSearchRequest,
        locationType: LocationType?
    ): Single<HotelWatchState> {
        // Only HOTELS_EXACT_DATES alerts whose details match the request on people, dates and
        // location, and which have no hotelId, count; an alert for one hotel does not mark the
        // whole search as watched.
        return Single
            .fromCallable {
                // A null alert list acts as an empty one, which gives NOT_WATCHED.
                priceAlerts
                    .orEmpty()
                    .filter { priceAlert ->
                        priceAlert.type == PriceAlertType.HOTELS_EXACT_DATES
                    }
                    .mapNotNull { priceAlert ->
                        priceAlert.details as? HotelsExactDatesPriceAlertDetails
                    }
            }
            .map { priceAlertDetails ->
                priceAlertDetails
                    .any { priceAlert ->
                        priceAlert.isPTCMatching(request) &&
                                priceAlert.isDatesMatching(request) &&
                                priceAlert.hotelId == null &&
                                priceAlert.isLocationMatching(request, locationType)
                    }
            }
            .map(WatchStateMapper)
    }

    /**
     * A null date on the alert matches any date: an alert with a check-in date and no check-out
     * date matches every request with that check-in.
     */
    private fun HotelsExactDatesPriceAlertDetails.isDatesMatching(request: StaysSearchRequest) =
        (checkInDate == null || checkInDate == request.dates.checkIn) &&
                (checkOutDate == null || checkOutDate == request.dates.checkOut)

    /**
     * Null counts are wildcards too: roomCount 2 with a null guestCount matches any 2-room
     * request.
     */
    private fun HotelsExactDatesPriceAlertDetails.isPTCMatching(request: StaysSearchRequest) =
        (roomCount == null || roomCount == request.ptc.roomCount) &&
                (guestCount == null || guestCount == request.ptc.guestCount)

    private fun HotelsExactDatesPriceAlertDetails.isLocationMatching(
        request: StaysSearchRequest,
        locationType: LocationType?
    ) = when (request.location.locationType) {
        // For a city search, only a StaysSearchRequestLocationIDSimple with the alert's cityId
        // matches; any other ID type gives false.
        LocationTypeValue.CITY ->
            (request.location.locationID as? StaysSearchRequestLocationIDSimple)?.id == cityId
        // A place search matches only when the subject's location type is CITY or AIRPORT and the
        // request's cityIdForBuzz equals the alert's cityId.
        LocationTypeValue.PLACE_ID ->
            (locationType == LocationType.CITY ||
                    locationType == LocationType.AIRPORT) &&
                    request.location.cityIdForBuzz == cityId
        else -> false
    }

    /**
     * Only WATCHED or NOT_WATCHED come from here; UNDETERMINED is set in searchState.
     */
    private object WatchStateMapper : Function<Boolean, HotelWatchState> {
        override fun apply(isThereMatchingAlert: Boolean) = if (isThereMatchingAlert)
            HotelWatchState.WATCHED
        else HotelWatchState.NOT_WATCHED
    }

    /**
     * The result sets no next job.
     */
    private object SearchResultWrapper : Function<HotelSearchData, ExecutorResult<HotelSearchData, SearchContext>> {
        override fun apply(searchData: HotelSearchData) = ExecutorResult<HotelSearchData, SearchContext>(searchData)
    }

    private object SavedTripsErrorFallback : Function<Throwable, MaybeSource<out GetSavedResponse>> {
        override fun apply(error: Throwable): MaybeSource<out GetSavedResponse> {
            // The error is logged and then dropped.
            Logger.error(throwable = error)
            return Maybe.empty()
        }
    }

}
