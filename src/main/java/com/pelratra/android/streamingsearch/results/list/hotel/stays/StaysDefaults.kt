/*
 * Holds constants for stays results: a provider identifier, and night and room counts of one.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.stays

internal object StaysDefaults {
    const val REVATO_PROVIDER = "REVATO"
    const val DEFAULT_NIGHT_COUNT = 1
    const val DEFAULT_ROOM_COUNT = 1
}
