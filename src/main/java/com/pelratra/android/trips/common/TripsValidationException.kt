package com.pelratra.android.trips.common

/** A form field that must be filled is empty or wrong; the message names the field. */
class TripsValidationException(message: String) : Exception(message)
