/*
 * Sends save and delete calls to a save-for-later controller and reads saved items from a separate
 * API, with all of it exposed through SavedItemsRepository. Each save or delete response goes
 * through a mapper that emits the encoded trip id and trip name when the response succeeds.
 * Otherwise the mapper fails the Single with TripsApiException. Saved-item lookups format their
 * optional dates and pass every response to the not-logged-in handler. The class keeps no mutable
 * state, so its calls need no particular order.
 */
package com.pelratra.android.trips.network

import app.trips.api.SavedTripsApi
import com.pelratra.android.trips.common.NotLoggedInErrorHandler
import com.pelratra.android.trips.model.TripProductType
import com.pelratra.android.trips.model.responses.GetSavedResponse
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse
import com.pelratra.android.trips.repository.SavedItemsRepository
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Provides access to a user's "Saved for Later" items, as provided by the Trips API.
 *
 * @param saveForLaterController responsible for making the "Saved for Later" related calls.
 * @param tripsSavedResultsRetrofitService exposing the get saved API request
 * @param tripsNotLoggedInRxHandler handles not-logged-in errors in saved items responses
 */
class TripsSavedResultsRepository
(
        private val saveForLaterController: TripsService,
        private val tripsSavedResultsRetrofitService: SavedTripsApi,
        private val tripsNotLoggedInRxHandler: NotLoggedInErrorHandler
) : SavedItemsRepository {
    companion object {
        /**
         * The formatter is immutable, so this one shared instance serves every call.
         */
        private val API_FORMATTER = DateTimeFormatter.ofPattern("yyyy/MM/dd")
    }

    // The resulting pair is (encodedTripId, tripName). Either part becomes an empty string when
    // the response has no trip or that field is null.
    override fun saveForLater(searchId: String, resultId: String): Single<Pair<String, String>> {
        return saveForLaterController
                .save(searchId, resultId)
                .flatMap(SaveSearchResultMapper)
    }

    // This returns the same pair shape as saving, and the Single fails when the response does not
    // report success.
    override fun forgetSavedForLater(searchId: String, resultId: String): Single<Pair<String, String>> {
        return saveForLaterController
                .deleteEvent(searchId, resultId)
                .flatMap(ForgetSearchResultMapper)
    }

    // tripName may be null; it is passed through unchanged along with tripId.
    override fun saveForLater(searchId: String, resultId: String, tripId: String, tripName: String?): Single<Pair<String, String>> {
        // This call has its own mapper, but that mapper uses the same success check and builds the
        // same pair as the other mappers.
        return saveForLaterController.save(searchId, resultId, tripId, tripName)
                .flatMap(SaveTripMapper)
    }

    // The tripId parameter is not sent. Only the event id, converted to its decimal string,
    // identifies what to delete.
    override fun forgetSavedForLater(tripId: String, tripEventId: Int): Single<Pair<String, String>> {
        return saveForLaterController
                .deleteEvent(tripEventId.toString())
                .flatMap(ForgetTripEventMapper)
    }

    // The controller's Single is returned as is, with no mapping and no error conversion.
    override fun findAlertsThatHaveUpcomingTripsEvent(alertIds: Set<String>): Single<Set<String>> {
        return saveForLaterController.findAlertsThatHaveUpcomingTripsEvent(alertIds)
    }

    // Either date may be null, and then null is sent for that bound.
    override fun getSavedItemsForProduct(
            productType: TripProductType,
            fromDate: LocalDate?,
            toDate: LocalDate?
    ): Single<GetSavedResponse> {
        val apiFromDate: String? = fromDate?.let { API_FORMATTER.format(it) }
        val apiToDate: String? = toDate?.let { API_FORMATTER.format(it) }

        // Errors are not turned into TripsApiException here. The result is whatever Single the
        // handler builds from the response.
        return tripsSavedResultsRetrofitService
                .getSaved(productType, apiFromDate, apiToDate)
                .flatMap(NotLoggedInErrorMapper(tripsNotLoggedInRxHandler))
    }

    // Maps a response to a Single: success emits (encodedTripId or "", tripName or ""), and
    // failure emits an error carrying the response's code, message and session flag.
    private object SaveSearchResultMapper : Function<TripSummariesAndDetailsResponse, SingleSource<Pair<String, String>>> {
        override fun apply(response: TripSummariesAndDetailsResponse): SingleSource<Pair<String, String>> {
            return if (response.isSuccess) {
                Single.just(
                        Pair<String, String>((response.trip?.encodedTripId ?: ""), response.trip?.tripName ?: "")
                )
            } else {
                Single.error(TripsApiException(response))
            }
        }
    }

    // Uses the same success check and pair as SaveSearchResultMapper, applied to the
    // delete-by-search response.
    private object ForgetSearchResultMapper : Function<TripSummariesAndDetailsResponse, SingleSource<Pair<String, String>>> {
        override fun apply(response: TripSummariesAndDetailsResponse): SingleSource<Pair<String, String>> {
            return if (response.isSuccess) {
                Single.just(
                        Pair<String, String>((response.trip?.encodedTripId ?: ""), response.trip?.tripName ?: "")
                )
            } else {
                Single.error(TripsApiException(response))
            }
        }
    }

    // Uses the same success check and pair as SaveSearchResultMapper, applied to the
    // save-into-trip response.
    private object SaveTripMapper : Function<TripSummariesAndDetailsResponse, SingleSource<Pair<String, String>>> {
        override fun apply(response: TripSummariesAndDetailsResponse): SingleSource<Pair<String, String>> {
            return if (response.isSuccess) {
                Single.just(
                        Pair<String, String>((response.trip?.encodedTripId ?: ""), response.trip?.tripName ?: "")
                )
            } else {
                Single.error(TripsApiException(response))
            }
        }
    }

    // Uses the same success check and pair as SaveSearchResultMapper, applied to the
    // delete-by-event-id response.
    private object ForgetTripEventMapper : Function<TripSummariesAndDetailsResponse, SingleSource<Pair<String, String>>> {
        override fun apply(response: TripSummariesAndDetailsResponse): SingleSource<Pair<String, String>> {
            return if (response.isSuccess) {
                Single.just(
                        Pair<String, String>((response.trip?.encodedTripId ?: ""), response.trip?.tripName ?: "")
                )
            } else {
                Single.error(TripsApiException(response))
            }
        }
    }

    // Adapts the handler to an RxJava Function so that flatMap can use it.
    private class NotLoggedInErrorMapper(
            private val errorHandler: NotLoggedInErrorHandler
    ) : Function<GetSavedResponse, Single<GetSavedResponse>> {
        override fun apply(response: GetSavedResponse): Single<GetSavedResponse> {
            return errorHandler.handleNotLoggedInError(response)
        }
    }
}
