// Stand-in for the Google Analytics tracker behind tracking.TrackingManager (its SDK isn't served
// by the registry): each event is written to the device log.
package tracking

import android.util.Log

class GoogleAnalyticsTrackingManager : TrackingManager {
    override fun trackGAEvent(category: String, action: String, label: String?) {
        Log.d("GoogleAnalytics", "event $category/$action/${label.orEmpty()}")
    }
}
