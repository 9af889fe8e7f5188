package com.pelratra.android.trips.common

/**
 * A trips server answer that reports a failure: its error code (e.g. "TRIP_NOT_FOUND") and the
 * server's message, which is meant for display.
 */
class TripsServerException(val displayMessage: String?, val errorCode: String?) : RuntimeException(displayMessage)
