/*
 * Shows the distance in kilometres and that distance as a number of times around the Earth, for
 * all years or for one selected year. updateUnlockMoreStatsPromo only shows or hides the promo
 * text.
 */
package com.pelratra.android.trips.summaries.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.pelratra.android.R
import travelstats.TravelStats2

/**
 * The distance the user flew in the selected year (all years when none), also told as the times
 * around the Earth, with the promo that finds more trips under it.
 */
class TravelStatsDistanceTraveledView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val distance = TextView(context)
    private val aroundTheEarth = TextView(context)
    private val unlockMoreStatsPromo = TextView(context).apply { setText(R.string.TRAVEL_STATS_UNLOCK_MORE_EMAIL_SYNC) }

    init {
        orientation = VERTICAL
        addView(distance)
        addView(aroundTheEarth)
        addView(unlockMoreStatsPromo)
    }

    fun setTravelStats(travelStats: TravelStats2, selectedYear: Int?) {
        // A year missing from yearlyTravelStats gives null, which is shown as 0 km.
        val stats = if (selectedYear == null) travelStats.totalTravelStats else travelStats.yearlyTravelStats[selectedYear]
        val distanceKm = stats?.distanceKm ?: 0L
        distance.text = resources.getString(R.string.TRAVEL_STATS_DISTANCE_TRAVELED, distanceKm)
        // Dividing by a Double constant keeps the fraction: 80150 km gives 2.0.
        aroundTheEarth.text = resources.getString(R.string.TRAVEL_STATS_TIMES_AROUND_THE_EARTH, distanceKm / EARTH_CIRCUMFERENCE_KM)
    }

    fun updateUnlockMoreStatsPromo(showEmailSyncPromo: Boolean) {
        unlockMoreStatsPromo.visibility = if (showEmailSyncPromo) VISIBLE else GONE
    }

    private companion object {
        const val EARTH_CIRCUMFERENCE_KM = 40_075.0
    }
}
