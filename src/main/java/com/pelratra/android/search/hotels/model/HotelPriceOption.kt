package com.pelratra.android.search.hotels.model

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import com.pelratra.android.R
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency

/**
 * How stay prices are shown: per night without or with taxes and fees, or for the whole stay. The
 * setting stores the constant's name (see ApplicationSettings.selectedHotelsPriceOption). Each
 * names its price mode to the details service ([sortPriceModeKey]) and to Iris' rates
 * ([irisServerHotelPriceModeKey]).
 */
enum class HotelPriceOption(val sortPriceModeKey: String, val irisServerHotelPriceModeKey: String) {
    NIGHTLY_BASE("nightly-base", "NIGHTLY_BASE"),
    NIGHTLY_TAXES("nightly-taxes", "NIGHTLY_TAXES"),
    TOTAL_TAXES("total-taxes", "TOTAL_TAXES");

    /**
     * The part of [price] this option shows (the whole stay's with [isTotalPrice]), rounded up to a
     * whole unit of [currencyCode]; empty without a price.
     */
    fun getRoundedDisplayPrice(context: Context, price: HotelPrice?, currencyCode: String, isTotalPrice: Boolean = false): String {
        price ?: return ""
        val amount: BigDecimal = if (isTotalPrice) price.total else amountOf(price)
        return NumberFormat.getCurrencyInstance(context.resources.configuration.locales[0]).apply {
            currency = Currency.getInstance(currencyCode)
            maximumFractionDigits = 0
        }.format(amount.setScale(0, RoundingMode.CEILING))
    }

    /** [strikePrice] in [currencyCode] struck through, as a price that no longer holds; empty without one. */
    fun getStrikeThroughDisplayPrice(strikePrice: BigDecimal?, currencyCode: String?): CharSequence {
        if (strikePrice == null || currencyCode.isNullOrEmpty()) return ""
        val text = NumberFormat.getCurrencyInstance().apply { currency = Currency.getInstance(currencyCode) }.format(strikePrice)
        return SpannableString(text).apply { setSpan(StrikethroughSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }
    /** What the shown price is: per night, with or without taxes, or for the whole stay. */
    fun getPriceSubtitle(context: Context): String = context.getString(
        when (this) {
            NIGHTLY_BASE -> R.string.HOTEL_PRICE_SUBTITLE_NIGHTLY_BASE
            NIGHTLY_TAXES -> R.string.HOTEL_PRICE_SUBTITLE_NIGHTLY_TAXES
            TOTAL_TAXES -> R.string.HOTEL_PRICE_SUBTITLE_TOTAL_TAXES
        }
    )

    /** Whether [result] has no price to show in this option, only information. */
    fun isInfoPrice(result: HotelResult): Boolean =
        result.generatePrice(1, 1)?.let { amountOf(it).signum() <= 0 } ?: true

    private fun amountOf(price: HotelPrice): BigDecimal = when (this) {
        NIGHTLY_BASE -> price.nightlyBase
        NIGHTLY_TAXES -> price.nightlyWithTaxes
        TOTAL_TAXES -> price.total
    }
}
