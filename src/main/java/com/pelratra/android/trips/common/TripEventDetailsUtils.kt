package com.pelratra.android.trips.common

import com.pelratra.android.trips.models.details.events.BookingDetail

object TripEventDetailsUtils {

    /** True when there is no booking or it holds neither a reference nor a receipt action. */
    @JvmStatic
    fun isEmpty(bookingDetail: BookingDetail?): Boolean =
        bookingDetail == null || (bookingDetail.referenceNumber.isNullOrEmpty() && bookingDetail.receiptAction.isNullOrEmpty())

    /** The city of a one-line address: the text before its first comma, e.g. "Paris" of "Paris, France". */
    @JvmStatic
    fun getFlightCityName(rawAddress: String): String = rawAddress.substringBefore(',').trim()
}
