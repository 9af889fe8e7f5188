package com.pelratra.android.streamingsearch.results.details.hotel

import android.content.Context
import com.pelratra.android.R
import com.pelratra.android.search.hotels.model.HotelResult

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
