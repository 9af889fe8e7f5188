package com.pelratra.android.streamingsearch.results.list.hotel.stays.item

import com.pelratra.android.search.common.ad.inlinead.InlineAd
import com.pelratra.android.search.hotels.model.HotelPrice
import pricing.PriceClassDescriptionProvider
import pricing.Priceable
import searchresults.SearchResultItem

/** An ad among the stays priced for the search's rooms and nights ([formatPriceable], [formatPrice]). */
class InlineAdPriceItem(
    val inlineAd: InlineAd,
    val formatPriceable: (Priceable) -> String,
    val formatPrice: (HotelPrice) -> String,
    val priceClassDescriptionProvider: PriceClassDescriptionProvider,
) : SearchResultItem

/** The list's name for the priced ad row. */
typealias HsiItem = InlineAdPriceItem
