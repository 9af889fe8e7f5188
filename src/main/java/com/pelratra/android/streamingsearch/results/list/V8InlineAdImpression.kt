package com.pelratra.android.streamingsearch.results.list

import ads.AdImpression
import com.pelratra.android.streamingsearch.model.StreamingPollResponseInlineAdDetailsAd

/** An inline ad of a V8 search among its results: its rank, its place in the list and the ad. */
data class V8InlineAdImpression(
    val rank: Int,
    val position: Int,
    val iar: String,
    val ad: StreamingPollResponseInlineAdDetailsAd,
    val smartPrices: List<V8InlineAdImpressionSmartPrice> = emptyList(),
) : AdImpression

/** A price class a V8 inline ad quotes. */
data class V8InlineAdImpressionSmartPrice(val priceClass: String)
