// Stand-in for the Google Analytics tracker behind tracking.TrackingManager: each event is written to the
// device log. The registry serves its SDK (com.google.android.gms:play-services-analytics 17.0.0), but its
// tracker sends hits to Google's servers under the app's tracking id, which can't be had.
package tracking

import android.util.Log

class GoogleAnalyticsTrackingManager : TrackingManager {
    override fun trackGAEvent(category: String, action: String, label: String?) {
        Log.d("GoogleAnalytics", "event $category/$action/${label.orEmpty()}")
    }
}
