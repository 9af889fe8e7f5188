/*
 * Builds a share text from the totalTravelStats of a TravelStats2 and hands it to the system
 * chooser as plain text.
 */
package sharing

import android.app.Activity
import android.content.Intent
import com.pelratra.android.R
import travelstats.TravelStats2

/**
 * Shares the user's overall travel stats as text through the apps that take it.
 */
object TravelStatsSharer {
    @JvmStatic
    fun shareTravelStats(activity: Activity, travelStats: TravelStats2?) {
        // Nothing is shared when the stats or their totals are null.
        val stats = travelStats?.totalTravelStats ?: return
        // The format gets trips, countries, flights and distance in km in this order, so the
        // resource's placeholders must follow that order.
        val text = activity.getString(
            R.string.TRAVEL_STATS_SHARE_TEXT,
            stats.tripsCount, stats.countriesCount, stats.flightsCount, stats.distanceKm,
        )
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // The chooser offers every app that accepts plain text and is titled by a string resource.
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.TRAVEL_STATS_SHARE_TITLE)))
    }
}
