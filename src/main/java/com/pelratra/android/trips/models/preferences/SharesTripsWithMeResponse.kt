package com.pelratra.android.trips.models.preferences

import com.pelratra.android.trips.models.base.TripsResponse

/**
 * The people who share their trips with the user.
 */
class SharesTripsWithMeResponse : TripsResponse() {

    /** The email addresses of the people who share their trips with the user. */
    val emailAddresses: List<String>? = null
}
