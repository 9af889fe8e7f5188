package com.pelratra.android.trips.model.responses

/**
 * The trips holding saved results, as the trips getSaved endpoint answers them.
 */
class GetSavedResponse
