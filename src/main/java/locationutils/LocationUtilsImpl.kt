/*
 * Reports whether the device's location setting is turned on, using the platform location service.
 */
package locationutils

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

class LocationUtilsImpl(private val appContext: Context) : LocationUtils {

    override fun hasLocationTurnedOn(): Boolean {
        // If the location service is missing, location counts as off.
        val locationManager = appContext.getSystemService(LocationManager::class.java) ?: return false
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }
}
