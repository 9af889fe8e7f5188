package com.pelratra.android.trips.summaries.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.pelratra.android.R
import stats.TravelStats

/** The time the user spent in the air and the nights they were away. */
class TravelStatsTimeTraveledView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun setTravelStats(travelStats: TravelStats) {
        text = resources.getString(
            R.string.TRAVEL_STATS_TIME_TRAVELED,
            travelStats.flightMinutes / 60, travelStats.flightMinutes % 60, travelStats.flightsCount, travelStats.nightsCount,
        )
    }
}
