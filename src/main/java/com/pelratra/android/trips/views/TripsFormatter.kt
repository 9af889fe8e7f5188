/*
 * Declares the display values for trip events: prices and currency taken from EventDetails, text
 * built from a Context's resources, and formatting of raw values.
 */
package com.pelratra.android.trips.views

import android.content.Context
import com.pelratra.android.trips.models.details.events.EventDetails
import com.pelratra.android.trips.models.details.events.TransitLeg
import java.math.BigDecimal

/** What the trips screens show of a trip's events: saved items' prices, badges, stars, arrival times. */
interface TripsFormatter {
    fun getOriginalDisplayPrice(eventDetails: EventDetails): BigDecimal

    fun getUpdatedDisplayPrice(eventDetails: EventDetails): BigDecimal

    fun getCurrencyCode(eventDetails: EventDetails): String

    fun watchedItemPriceRefreshAvailable(eventDetails: EventDetails): Boolean

    fun getHackerFareBadge(context: Context): String

    fun getStarsString(stars: Int, isStarsProhibited: Boolean): String

    /**
     * Both arguments may be null, so implementations must still return text when the strike price
     * or currency is missing.
     */
    fun getHotelsStrikeTroughText(strikePrice: BigDecimal?, currencyCode: String?): CharSequence

    fun getFormattedArrivalTimeWithNextDay(context: Context, leg: TransitLeg): CharSequence
}
