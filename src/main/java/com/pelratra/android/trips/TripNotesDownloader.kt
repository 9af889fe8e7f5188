/*
 * Attaches trip notes to trip details responses, requesting them only for a successful response
 * whose trip the user owns or edits. The combined summaries-and-details overload routes its
 * details through the single-trip overload, then rebuilds the combined response around the result;
 * other inputs pass through unchanged. A failed notes request fails the returned Single.
 */
package com.pelratra.android.trips

import com.pelratra.android.trips.models.details.TripDetailsResponse
import com.pelratra.android.trips.models.details.TripNote
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import org.koin.java.KoinJavaComponent

class TripNotesDownloader {

    fun downloadTripNotes(trip: TripDetailsResponse): SingleSource<TripDetailsResponse> {
        return if (trip.isSuccess && trip.trip != null && trip.trip.isOwnerOrEditor) {
            // The service is looked up in Koin on each call and queried with the trip's encoded
            // id.
            KoinJavaComponent.get<TripsNotesRetrofitService>(TripsNotesRetrofitService::class.java)
                .getTripsNotes(trip.trip.encodedTripId)
                .map(TripNotesAttacher(trip))
        } else {
            Single.just(trip)
        }
    }

    fun downloadTripNotes(response: TripSummariesAndDetailsResponse): SingleSource<TripSummariesAndDetailsResponse> {
        return if (response.isSuccess && response.tripDetailsResponse != null) {
            Single.just(response.tripDetailsResponse)
                .flatMap { downloadTripNotes(it) }
                .map(TripDetailsMerger(response))
        } else {
            Single.just(response)
        }
    }

    private class TripNotesAttacher(private val response: TripDetailsResponse) : Function<List<TripNote>, TripDetailsResponse> {
        override fun apply(notes: List<TripNote>): TripDetailsResponse {
            // Mutates the response it was built with and returns that same object, so the caller's
            // instance also carries the notes.
            response.trip.tripNotes = notes
            return response
        }
    }

    private class TripDetailsMerger(private val response: TripSummariesAndDetailsResponse) : Function<TripDetailsResponse, TripSummariesAndDetailsResponse> {
        override fun apply(detailResponse: TripDetailsResponse): TripSummariesAndDetailsResponse {
            // Keeps the original upcoming and past summaries; only the trip comes from the
            // notes-enriched details.
            return TripSummariesAndDetailsResponse(response.upcomingSummaries, response.pastSummaries, detailResponse.trip)
        }
    }
}
