/*
 * Maps one inline ad impression onto the fields that a text ad row binds, working out every value
 * once when it is built. Missing ad texts become empty strings, and most visibility flags follow
 * from whether their text has content.
 */
package com.pelratra.android.streamingsearch.results.list.common

import android.view.View
import com.pelratra.android.streamingsearch.results.list.V8InlineAdImpression
import settings.ApplicationSettings

/**
 * A V8 search's inline ad as a text ad row: its provider's logo (on the app's server), headline,
 * text, price and phone; [formatPrice] formats the ad's displayed price.
 */
class InlineAdItemModel(
    applicationSettings: ApplicationSettings,
    impression: V8InlineAdImpression,
    formatPrice: (String) -> CharSequence,
    override val onAdClickedListener: (View) -> Unit,
) : AdItemModel {
    private val ad = impression.ad

    /**
     * The logo path goes through getServerUrl; when the ad has no path, the URL stays null.
     */
    override val logoUrl: String? = ad.logoPath?.let { applicationSettings.getServerUrl(it) }
    override val logoDescription: String = ad.providerName.orEmpty()
    override val title: CharSequence = ad.headline.orEmpty()
    override val subtitle: CharSequence = ad.description.orEmpty()
    override val firstPriceText: CharSequence = ad.displayPrice?.let(formatPrice) ?: ""
    override val firstPriceVisible: Boolean = firstPriceText.isNotEmpty()
    override val firstPriceSubtitleText: CharSequence = impression.smartPrices.firstOrNull()?.priceClass.orEmpty()
    /**
     * This is visible whenever any smart price exists, even when the first one's price class is
     * null and the subtitle text is empty.
     */
    override val firstPriceSubtitleVisible: Boolean = impression.smartPrices.isNotEmpty()
    /**
     * Only one price is offered, so the second price and its subtitle stay empty and hidden.
     */
    override val secondPriceText: CharSequence = ""
    override val secondPriceVisible: Boolean = false
    override val secondPriceSubtitleText: CharSequence = ""
    override val secondPriceSubtitleVisible: Boolean = false
    override val phone: CharSequence = ad.phoneNumber.orEmpty()
    override val phoneVisible: Boolean = !ad.phoneNumber.isNullOrEmpty()
}
