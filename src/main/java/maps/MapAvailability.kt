package maps

import android.content.Context
import android.content.pm.PackageManager

/**
 * Whether the device can show a map: it needs the Google Maps app's services, which the Maps SDK
 * draws with.
 */
class MapAvailability(private val context: Context) {

    val isAvailable: Boolean
        get() = try {
            context.packageManager.getPackageInfo(GOOGLE_PLAY_SERVICES, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    private companion object {
        const val GOOGLE_PLAY_SERVICES = "com.google.android.gms"
    }
}
