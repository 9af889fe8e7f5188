package com.pelratra.android.preferences.currency

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency
import org.koin.java.KoinJavaComponent

/** Formats prices for display in a currency. */
class PriceFormatter {

    /** [price] in whole units of [currencyCode] (for example "€120"). */
    fun formatPriceRounded(price: Int, currencyCode: String): String =
        NumberFormat.getCurrencyInstance().apply {
            currency = Currency.getInstance(currencyCode)
            maximumFractionDigits = 0
        }.format(price)

    /** [price] rounded half up to whole units of the user's selected currency. */
    fun formatPriceRoundedHalfUp(price: BigDecimal): String = formatPriceRounded(
        price.setScale(0, RoundingMode.HALF_UP).toInt(),
        KoinJavaComponent.get<CurrencyRepository>(CurrencyRepository::class.java).selectedCurrencyCode,
    )
}
