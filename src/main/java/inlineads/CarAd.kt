package inlineads

import app.search.ad.InlineCarouselAd

/**
 * What an inline car ad shows: its provider, headline and text, its prices and, for a carousel
 * ad, its cars; where a tap leads and the addresses that count its impressions.
 */
data class CarAd(
    val description: String = "",
    val siteUrl: String? = null,
    val phoneNumber: String? = null,
    val rank: Int = 0,
    val providerName: String? = null,
    val headline: String = "",
    val priceText: String? = null,
    val priceLabel: String = "",
    val logoUrl: String? = null,
    val carouselUrl: String? = null,
    val clickUrl: String = "",
    val impressionUrls: List<String> = emptyList(),
    val priceData: Map<String, List<InlineAdPriceMapping>> = emptyMap(),
    val isCarouselAd: Boolean = false,
    val carouselAds: List<InlineCarouselAd> = emptyList(),
    val isRepeatAllowed: Boolean = false,
    val displayablePrice: Double? = null,
    val missingPriceMessage: String = "",
) {
    /** The price of the result at [resultIndex] that the ad quotes. */
    data class InlineAdPriceMapping(val resultIndex: Int, val price: Int)
}
