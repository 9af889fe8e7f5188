package com.pelratra.android.trips.models.preferences

import com.pelratra.android.trips.models.base.TripsResponse

/**
 * The people who share their trips with the user.
 */
class SharesTripsWithMeResponse : TripsResponse()
