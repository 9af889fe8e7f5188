package com.pelratra.android.preferences.currency

import java.text.NumberFormat
import java.util.Currency

/** Formats prices for display in a currency. */
class PriceFormatter {

    /** [price] in whole units of [currencyCode] (for example "€120"). */
    fun formatPriceRounded(price: Int, currencyCode: String): String =
        NumberFormat.getCurrencyInstance().apply {
            currency = Currency.getInstance(currencyCode)
            maximumFractionDigits = 0
        }.format(price)
}
