package com.pelratra.android.streamingsearch.results.list.common

/** A screen that asks the company to approve booking a stay's offer. */
interface StaysTripApprovalListener {
    fun requestTripApproval(searchId: String, hotelId: String, providerBookingId: String)
}
