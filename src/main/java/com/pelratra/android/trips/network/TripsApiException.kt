/*
 * Carries the error code, message and session flag of a failed trips response.
 */
package com.pelratra.android.trips.network

import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse

/**
 * Each property defaults to the response's own field, but a caller may pass a different value.
 */
class TripsApiException(
        response: TripSummariesAndDetailsResponse,
        val errorCode: String? = response.errorCode,
        val errorMessage: String? = response.errorMessage,
        val isSessionError: Boolean = response.isSessionError)
    : RuntimeException(
            "${response.errorCode?.let { "$it - "}}" +
                    " - " +
                    "${response.errorMessage}" +
                    if (response.isSessionError) "(SESSION)" else ""
)
