package com.pelratra.android.trips.models.summaries

/**
 * Profile picture URLs of trip owners, keyed by the owner's encoded uid.
 */
class TripOwnerProfileUrlsResponse {

    val tripOwnerImages: Map<String, String>? = null
}
