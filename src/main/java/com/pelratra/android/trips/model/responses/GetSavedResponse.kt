package com.pelratra.android.trips.model.responses

import com.pelratra.android.trips.models.base.TripsResponse

/**
 * The trips holding saved results, as the trips getSaved endpoint answers them.
 */
class GetSavedResponse : TripsResponse()
