package com.pelratra.android.streamingsearch.results.details.hotel

import android.content.Context
import com.pelratra.android.R
import com.pelratra.android.common.data.legal.LegalConfig
import com.pelratra.android.search.hotels.model.HotelResult
import com.pelratra.android.search.hotels.model.HotelRoomRate
import di.ServiceLocator

/** The stay's freebies named in the device's language (breakfast, parking...), comma separated; null when it has none. */
fun getLocalisedFreebies(result: HotelResult, context: Context): CharSequence? =
    result.freebies?.mapNotNull { freebie ->
        when (freebie) {
            "breakfast" -> R.string.STAYS_FREEBIE_BREAKFAST
            "parking" -> R.string.STAYS_FREEBIE_PARKING
            "freeCancel" -> R.string.STAYS_FREEBIE_FREE_CANCELLATION
            "internet" -> R.string.STAYS_FREEBIE_INTERNET
            "shuttle" -> R.string.STAYS_FREEBIE_SHUTTLE
            else -> null
        }?.let { context.getString(it) }
    }?.takeIf { it.isNotEmpty() }?.joinToString()

/**
 * The freebies of a room rate in the device's language: breakfast, and free cancellation, called
 * flexible where the law asks it (LegalConfig); null when it has neither.
 */
fun HotelRoomRate.getLocalisedFreebiesWithFlexible(context: Context): CharSequence? {
    val room = roomTypeData ?: return null
    val cancellation = if (ServiceLocator.get(LegalConfig::class.java).isFlexibleCancellationLabelRequired) {
        R.string.HOTEL_RESULT_DETAIL_PRICE_DISCLAIMER_FLEX_CANCEL
    } else {
        R.string.STAYS_FREEBIE_FREE_CANCELLATION
    }
    return listOfNotNull(
        R.string.STAYS_FREEBIE_BREAKFAST.takeIf { room.isFreeBreakfast },
        cancellation.takeIf { room.isFreeCancellation },
    ).map { context.getString(it) }.takeIf { it.isNotEmpty() }?.joinToString()
}
