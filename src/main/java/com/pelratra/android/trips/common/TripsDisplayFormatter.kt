/*
 * Implements TripsFormatter by forwarding each call to existing price, badge, star and time
 * helpers. Only the hotel strike-through method uses state, the application settings given at
 * construction.
 */
package com.pelratra.android.trips.common

import android.content.Context
import badges.HackerFareBadges
import com.pelratra.android.search.hotels.model.HotelPriceOption
import com.pelratra.android.streamingsearch.results.StarsFormatter
import com.pelratra.android.trips.models.details.events.EventDetails
import com.pelratra.android.trips.models.details.events.TransitLeg
import com.pelratra.android.trips.util.TripCheckInRules
import com.pelratra.android.trips.views.TripsFormatter
import settings.ApplicationSettings
import java.math.BigDecimal

class TripsDisplayFormatter(
    private val applicationSettings: ApplicationSettings,
) : TripsFormatter {

    /**
     * Adds no logic of its own: the original price, updated price and currency code are whatever
     * TripCheckInRules returns for these event details.
     */
    override fun getOriginalDisplayPrice(eventDetails: EventDetails): BigDecimal {
        return TripCheckInRules.getOriginalDisplayPrice(eventDetails)
    }

    override fun getUpdatedDisplayPrice(eventDetails: EventDetails): BigDecimal {
        return TripCheckInRules.getUpdatedDisplayPrice(eventDetails)
    }

    override fun getCurrencyCode(eventDetails: EventDetails): String {
        return TripCheckInRules.getCurrencyCode(eventDetails)
    }

    override fun watchedItemPriceRefreshAvailable(eventDetails: EventDetails): Boolean {
        return TripEventDetailsUtils.watchedItemPriceRefreshAvailable(eventDetails)
    }

    override fun getHackerFareBadge(context: Context): String {
        return HackerFareBadges.getHackerFareBadge(context)
    }

    override fun getStarsString(stars: Int, isStarsProhibited: Boolean): String {
        return StarsFormatter.getStarsString(stars, isStarsProhibited)
    }

    /**
     * The price option is read from settings on every call, so a changed selection applies to the
     * next text built; a null price or currency is passed through to the option's formatter.
     */
    override fun getHotelsStrikeTroughText(strikePrice: BigDecimal?, currencyCode: String?): CharSequence {
        val hotelPriceOption = HotelPriceOption.valueOf(applicationSettings.selectedHotelsPriceOption)
        return hotelPriceOption.getStrikeThroughDisplayPrice(strikePrice, currencyCode)
    }

    override fun getFormattedArrivalTimeWithNextDay(context: Context, leg: TransitLeg): CharSequence {
        return TripEventDetailsUtils.getFormattedArrivalTimeWithNextDay(context, leg)
    }
}
