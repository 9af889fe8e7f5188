package com.pelratra.android.trips.models.preferences

/**
 * A prompt about an expiring inbox connection; the name identifies it when the user hides it.
 */
class ExpirationCTA {

    val name: String? = null
}
