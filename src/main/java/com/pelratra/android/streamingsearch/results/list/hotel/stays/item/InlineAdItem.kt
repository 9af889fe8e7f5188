package com.pelratra.android.streamingsearch.results.list.hotel.stays.item

import com.pelratra.android.search.common.ad.inlinead.InlineAd
import com.pelratra.android.search.hotels.model.HotelPrice
import searchresults.SearchResultItem

/** An ad among the stays that names its stay (hsi); [formatPrice] shows a price of it, per night or in total. */
class InlineAdItem(
    val inlineAd: InlineAd,
    val isStarsProhibited: Boolean,
    val formatPrice: (HotelPrice, Boolean) -> String,
) : SearchResultItem
