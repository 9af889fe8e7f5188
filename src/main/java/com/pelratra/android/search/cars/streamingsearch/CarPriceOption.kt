package com.pelratra.android.search.cars.streamingsearch

import android.content.Context
import com.pelratra.android.R
import com.pelratra.android.search.cars.data.model.CarSearchResult
import com.pelratra.android.search.filters.model.FilterPriceMode
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency

/**
 * How car prices are shown: per day without or with taxes, or for the whole rental. The setting
 * stores the constant's name.
 */
enum class CarPriceOption(val filterPriceMode: FilterPriceMode) {
    DAILY_BASE(FilterPriceMode.DAILY_BASE),
    DAILY_TAXES(FilterPriceMode.DAILY_TAXES),
    TOTAL_TAXES(FilterPriceMode.TOTAL_TAXES);

    /** The price shown for [result] in this option: per day of the [daysCount] days, or in total. */
    private fun displayPrice(result: CarSearchResult, daysCount: Int): BigDecimal? = displayPrice(result.totalPrice, daysCount)

    private fun displayPrice(totalPrice: BigDecimal?, daysCount: Int): BigDecimal? {
        val total = totalPrice?.takeIf { it.signum() > 0 } ?: return null
        return if (this == TOTAL_TAXES) total else total.divide(BigDecimal.valueOf(daysCount.coerceAtLeast(1).toLong()), 2, RoundingMode.HALF_UP)
    }

    /** Whether [result] has no price of its own to show, only information. */
    fun isInfoPrice(result: CarSearchResult, daysCount: Int): Boolean = displayPrice(result, daysCount) == null

    /**
     * The shown price of [result] rounded up to a whole amount in [currencyCode], marked "~" while
     * the price isn't final; null when the result has none.
     */
    fun getRoundedDisplayPrice(context: Context, result: CarSearchResult, currencyCode: String, daysCount: Int, isTotalPriceFinal: Boolean): String? {
        return rounded(context, displayPrice(result, daysCount), currencyCode, isTotalPriceFinal)
    }

    /** The shown price of a details [provider] for the rental's [daysCount] days, as for a result. */
    fun getRoundedDisplayPrice(context: Context, provider: CarResultProvider, currencyCode: String?, daysCount: Int, isTotalPriceFinal: Boolean): String? =
        currencyCode?.let { rounded(context, displayPrice(provider.totalPrice, daysCount), it, isTotalPriceFinal) }

    /** What a provider's shown price is: per day, or for the whole rental. */
    fun getPriceSubtitle(context: Context, provider: CarResultProvider): String =
        context.getString(if (this == TOTAL_TAXES) R.string.CAR_PRICE_SUBTITLE_TOTAL else R.string.CAR_PRICE_SUBTITLE_DAILY)

    private fun rounded(context: Context, amount: BigDecimal?, currencyCode: String, isTotalPriceFinal: Boolean): String? {
        val price = amount?.setScale(0, RoundingMode.CEILING) ?: return null
        val format = NumberFormat.getCurrencyInstance(context.resources.configuration.locales[0]).apply {
            currency = Currency.getInstance(currencyCode)
            maximumFractionDigits = 0
        }
        return (if (isTotalPriceFinal) "" else "~") + format.format(price)
    }
}
