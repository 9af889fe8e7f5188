/*
 * Turns a car search ad impression into the view state for a sponsored ad row. It fills in
 * provider, price, stop-count and phone texts, plus boolean flags computed from whether each value
 * exists. The first and second smart prices are looked up again each time they're needed. The
 * legal config supplies whether a ranking disclaimer is required.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import smartprice.PriceClass
import smartprice.SmartPrice
import android.content.Context
import android.view.View
import com.pelratra.android.AppResources.StringResources
import com.pelratra.android.common.data.legal.LegalConfig
import com.pelratra.android.preferences.currency.PriceFormatter
import carads.CarSearchAdImpression

class SponsoredAdItemFactory(
    private val priceFormatter: PriceFormatter,
    private val legalConfig: LegalConfig
) {

    /**
     * Yields null when the list is empty or when its first element isn't a SmartPrice.
     */
    private fun CarSearchAdImpression.getFirstPriceOrNull() = smartPrices.firstOrNull() as? SmartPrice

    private fun CarSearchAdImpression.getFirstPriceText(): String {
        // Falls back from the first smart price to the ad's displayable price, cut to an Int by
        // toInt, and then to the ad's missing-price message when both are absent.
        return getFirstPriceOrNull()?.let {
            priceFormatter.formatPriceRounded(it.price, currencyCode)
        } ?: ad.displayablePrice?.let {
            priceFormatter.formatPriceRounded(it.toInt(), currencyCode)
        } ?: ad.missingPriceMessage
    }

    private fun CarSearchAdImpression.getSecondPriceOrNull() = smartPrices.getOrNull(1) as? SmartPrice

    /**
     * Unlike the first price, this has no fallback: a missing or non-SmartPrice second entry gives
     * an empty string.
     */
    private fun CarSearchAdImpression.getSecondPriceText() = getSecondPriceOrNull()?.let {
        priceFormatter.formatPriceRounded(it.price, currencyCode)
    } ?: ""

    /**
     * Any class other than non-stop or one-stop reads as multiple stops, and that includes null.
     * So a missing price still produces the multiple-stops label.
     */
    private fun PriceClass?.toPriceClassText(context: Context): String {
        return when (this) {
            PriceClass.NON_STOP -> context.getString(StringResources.NONSTOP_LOWERCASE)
            PriceClass.ONE_STOP -> context.getString(StringResources.ONE_STOP_LOWERCASE)
            else -> context.getString(StringResources.MULTIPLE_STOPS_LOWERCASE)
        }
    }

    /**
     * The phone flag is true only when the number is neither null nor empty, which matches the
     * orEmpty text passed just before it.
     */
    fun create(context: Context, impression: CarSearchAdImpression, onAdClickedListener: (View) -> Unit): SponsoredAdViewState =
        SponsoredAdItem(
            impression.ad.logoUrl,
            impression.ad.providerName.orEmpty(),
            impression.ad.headline,
            impression.ad.description,
            impression.getFirstPriceText(),
            true,
            impression.getFirstPriceOrNull()?.priceClass.toPriceClassText(context),
            impression.getFirstPriceOrNull() != null,
            impression.getSecondPriceText(),
            impression.getSecondPriceOrNull() != null,
            impression.getSecondPriceOrNull()?.priceClass.toPriceClassText(context),
            impression.getSecondPriceOrNull() != null,
            impression.ad.phoneNumber.orEmpty(),
            !impression.ad.phoneNumber.isNullOrEmpty(),
            legalConfig.isFrenchRankingCriteriaDisclaimerRequired,
            onAdClickedListener
        )
}
