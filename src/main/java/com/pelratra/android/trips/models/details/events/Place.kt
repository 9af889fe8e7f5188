package com.pelratra.android.trips.models.details.events

/**
 * A place an event happens at, as the trips server describes it.
 */
open class Place(
    /** The place's time zone id (e.g. "Europe/Paris"), to turn event timestamps into local times. */
    val timeZoneIdForArithmetic: String? = null,
    val name: String? = null,
    /** The address as one line, e.g. "Paris, France". */
    val rawAddress: String? = null,
)
