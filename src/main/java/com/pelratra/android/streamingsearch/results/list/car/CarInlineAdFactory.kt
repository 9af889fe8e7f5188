/*
 * Turns a car search ad impression into an IrisCarInlineAdViewModel for the results list. Up to
 * two prices come from the impression's smartPrices list, where an entry that is not an
 * IrisSmartPrice counts as absent. Prices are formatted rounded in the impression's currency. The
 * private getters run again for each field in create and are not cached.
 */
package com.pelratra.android.streamingsearch.results.list.car

import android.view.View
import carads.CarSearchAdImpression
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.streamingsearch.results.list.common.AdItemModel
import prices.IrisSmartPrice

class CarInlineAdFactory(private val priceFormatter: PriceFormatter) {

    private fun getFirstPriceOrNull(impression: CarSearchAdImpression): IrisSmartPrice? {
        return impression.smartPrices.firstOrNull() as? IrisSmartPrice
    }

    /**
     * Falls back from the first smart price to the ad's displayablePrice and then to
     * missingPriceMessage, so the text can be a message rather than a price.
     */
    private fun getFirstPriceText(impression: CarSearchAdImpression): String {
        val price = getFirstPriceOrNull(impression)
        return price?.let {
            priceFormatter.formatPriceRounded(it.price, impression.currencyCode)
        } ?: impression.ad.displayablePrice?.let {
            priceFormatter.formatPriceRounded(it.toInt(), impression.currencyCode)
        } ?: impression.ad.missingPriceMessage
    }

    private fun getSecondPriceOrNull(impression: CarSearchAdImpression): IrisSmartPrice? {
        return impression.smartPrices.getOrNull(1) as? IrisSmartPrice
    }

    /**
     * The second slot has no fallback: without a second smart price the text is empty.
     */
    private fun getSecondPriceText(impression: CarSearchAdImpression): String {
        val price = getSecondPriceOrNull(impression)
        return price?.let {
            priceFormatter.formatPriceRounded(it.price, impression.currencyCode)
        } ?: ""
    }

    /**
     * The first price shows whenever its text is non-empty, even from a fallback. Both subtitles
     * (from priceClass) and the second price show only when the matching smart price exists. For
     * example, with one smart price the first price and its subtitle show and the second slot is
     * hidden. The phone shows only when phoneNumber is neither null nor empty.
     */
    fun create(impression: CarSearchAdImpression, onAdClickedListener: (View) -> Unit): AdItemModel {
        return IrisCarInlineAdViewModel(
            impression.ad.logoUrl,
            impression.ad.providerName ?: "",
            impression.ad.headline,
            impression.ad.description,
            getFirstPriceText(impression),
            getFirstPriceText(impression).isNotEmpty(),
            getFirstPriceOrNull(impression)?.priceClass ?: "",
            getFirstPriceOrNull(impression) != null,
            getSecondPriceText(impression),
            getSecondPriceOrNull(impression) != null,
            getSecondPriceOrNull(impression)?.priceClass ?: "",
            getSecondPriceOrNull(impression) != null,
            impression.ad.phoneNumber ?: "",
            impression.ad.phoneNumber.isNullOrEmpty().not(),
            onAdClickedListener
        )
    }
}
