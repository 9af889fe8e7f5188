package com.pelratra.android.search.hotels

import com.pelratra.android.R
import com.pelratra.android.core.util.I18NUtils
import com.pelratra.android.search.hotels.filters.StayFilterType

/** Texts of the stays search as its results screen and filters show them. */
class StaySearchFormatter(private val i18NUtils: I18NUtils) {

    /** The name of a stays filter, as its chip and its sheet's title show it. */
    fun formatStayFilterName(filter: StayFilterType): String = i18NUtils.getString(
        when (filter) {
            StayFilterType.PRICE -> R.string.STAY_FILTER_PRICE
            StayFilterType.REVIEW_SCORE -> R.string.STAY_FILTER_REVIEW_SCORE
            StayFilterType.HOTEL_CLASS -> R.string.STAY_FILTER_HOTEL_CLASS
            StayFilterType.AMENITIES -> R.string.STAY_FILTER_AMENITIES
            StayFilterType.FREEBIES -> R.string.STAY_FILTER_FREEBIES
            StayFilterType.TYPE_OF_STAY -> R.string.STAY_FILTER_TYPE_OF_STAY
            StayFilterType.LOCATION -> R.string.STAY_FILTER_LOCATION
            StayFilterType.NEIGHBORHOODS -> R.string.STAY_FILTER_NEIGHBORHOODS
            StayFilterType.STYLE -> R.string.STAY_FILTER_STYLE
            StayFilterType.PROPERTY_NAME_AND_CHAIN -> R.string.STAY_FILTER_PROPERTY_NAME_AND_CHAIN
            StayFilterType.CITIES -> R.string.STAY_FILTER_CITIES
            StayFilterType.BOOKING_PROVIDERS -> R.string.STAY_FILTER_BOOKING_PROVIDERS
            StayFilterType.OTHER -> R.string.STAY_FILTER_OTHER
        },
    )
}
