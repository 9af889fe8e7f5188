package playservices

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/** Whether Google Play services can be used on this device, as of the last [checkAvailability]. */
class PlayServicesAvailability(private val context: Context) {

    private var available = false

    fun checkAvailability() {
        available = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    fun isGooglePlayServicesAvailable(): Boolean = available
}
