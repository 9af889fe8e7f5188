package com.pelratra.android.streamingsearch.model

import java.math.BigDecimal

/**
 * An inline ad of a V8 poll response: its provider and texts, where a tap leads and what counts
 * its impressions, its quoted prices and, for a carousel ad, its cars.
 */
data class StreamingPollResponseInlineAdDetailsAd(
    val description: String? = null,
    val site: String? = null,
    val phoneNumber: String? = null,
    val providerName: String? = null,
    val headline: String? = null,
    val priceDataDisplay: String? = null,
    val displayPrice: String? = null,
    val logoPath: String? = null,
    val backgroundImagePath: String? = null,
    val clickURLTemplate: String? = null,
    val impressionURLTemplate: String? = null,
    val trackUrl: String? = null,
    val trackUrl2: String? = null,
    val smartPrices: List<StreamingPollResponseInlineAdDetailsAdSmartPrice> = emptyList(),
    val adType: InlineAdType = InlineAdType.INLINE,
    val carouselAds: List<StreamingPollResponseInlineCarouselAd> = emptyList(),
    val isRepeatAllowed: Boolean = false,
)

/** A price class an ad quotes, with the results it is quoted for. */
data class StreamingPollResponseInlineAdDetailsAdSmartPrice(
    val priceClass: String,
    val resultIndices: List<StreamingPollResponseInlineAdDetailsAdSmartPriceReference> = emptyList(),
)

/** The price an ad quotes for the result at [resultIndex]. */
data class StreamingPollResponseInlineAdDetailsAdSmartPriceReference(val resultIndex: Int, val price: BigDecimal)

/** One car of a carousel ad. */
data class StreamingPollResponseInlineCarouselAd(
    val clickUrl: String? = null,
    val carImageUrl: String = "",
    val price: Int? = null,
    val bags: Int? = null,
    val carClass: String? = null,
    val doors: String? = null,
    val passengers: Int? = null,
    val agency: String? = null,
    val brand: String? = null,
    val horizontalLogo: String? = null,
    val isExternalCarImage: Boolean = false,
)
