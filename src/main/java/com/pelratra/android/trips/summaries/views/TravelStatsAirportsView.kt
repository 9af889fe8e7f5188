/*
 * Lists the user's top airports in the order topAirports gives, three at first, with a toggle that
 * shows all of them or fewer. setTravelStats stores the stats and the expanded flag and rebuilds
 * every airport row. The toggle's click calls it again with the stored stats and the flag flipped,
 * and isAirportsListExpanded lets the owner read the flag to pass it back later.
 */
package com.pelratra.android.trips.summaries.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.pelratra.android.R
import stats.TravelStats

/**
 * The airports the user flew from or to, most used first: the first [COLLAPSED_AIRPORTS] of them,
 * or all once the list is expanded, with the promo that finds more trips under them.
 */
class TravelStatsAirportsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val airports = LinearLayout(context).apply { orientation = VERTICAL }
    private val expandToggle = TextView(context)
    private val unlockMoreStatsPromo = TextView(context).apply { setText(R.string.TRAVEL_STATS_UNLOCK_MORE_EMAIL_SYNC) }
    /**
     * Null until the first setTravelStats, so a toggle click before that does nothing.
     */
    private var travelStats: TravelStats? = null
    private var expanded = false

    init {
        orientation = VERTICAL
        addView(TextView(context).apply { setText(R.string.TRAVEL_STATS_TOP_AIRPORTS) })
        addView(airports)
        addView(expandToggle)
        addView(unlockMoreStatsPromo)
        expandToggle.setOnClickListener {
            travelStats?.let { setTravelStats(it, !expanded) }
        }
    }

    fun setTravelStats(travelStats: TravelStats, airportsListIsExpanded: Boolean) {
        this.travelStats = travelStats
        expanded = airportsListIsExpanded
        airports.removeAllViews()
        // With five airports collapsed, three rows show and the toggle offers to show all 5.
        val shown = if (expanded) travelStats.topAirports else travelStats.topAirports.take(COLLAPSED_AIRPORTS)
        shown.forEach { airport ->
            airports.addView(TextView(context).apply {
                // The plural form follows flightsCount, and a missing city name is passed as empty
                // text.
                text = resources.getQuantityString(
                    R.plurals.TRAVEL_STATS_AIRPORT_FLIGHTS, airport.flightsCount,
                    airport.airportCode, airport.cityName.orEmpty(), airport.flightsCount,
                )
            })
        }
        // With three airports or fewer there is nothing to expand, so the toggle is hidden.
        expandToggle.visibility = if (travelStats.topAirports.size > COLLAPSED_AIRPORTS) VISIBLE else GONE
        expandToggle.text = if (expanded) {
            resources.getString(R.string.TRAVEL_STATS_SHOW_FEWER_AIRPORTS)
        } else {
            resources.getString(R.string.TRAVEL_STATS_SHOW_ALL_AIRPORTS, travelStats.topAirports.size)
        }
    }

    fun isAirportsListExpanded(): Boolean = expanded

    fun updateUnlockMoreStatsPromo(showEmailSyncPromo: Boolean) {
        unlockMoreStatsPromo.visibility = if (showEmailSyncPromo) VISIBLE else GONE
    }

    private companion object {
        const val COLLAPSED_AIRPORTS = 3
    }
}
