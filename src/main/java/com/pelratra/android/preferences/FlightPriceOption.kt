package com.pelratra.android.preferences

import android.content.Context
import com.pelratra.android.streamingsearch.model.flight.FlightProvider
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency

/** How flight prices are shown: per person or for all travelers. The setting stores the name. */
enum class FlightPriceOption {
    PERSON_TAXES,
    TOTAL_TAXES;

    companion object {
        /** A flight provider's price per person, rounded up to a whole unit of its currency. */
        @JvmStatic
        fun getRoundedPriceDisplay(context: Context, provider: FlightProvider): String =
            getRoundedPriceDisplay(context, provider.totalPrice, provider.currencyCode)

        /** [price] rounded up to a whole unit of [currencyCode]; empty without a price or currency. */
        @JvmStatic
        fun getRoundedPriceDisplay(context: Context, price: BigDecimal?, currencyCode: String?): String {
            if (price == null || currencyCode == null) return ""
            return NumberFormat.getCurrencyInstance(context.resources.configuration.locales[0]).apply {
                currency = Currency.getInstance(currencyCode)
                maximumFractionDigits = 0
            }.format(price.setScale(0, RoundingMode.CEILING))
        }
    }
}
