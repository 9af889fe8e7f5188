/*
 * Opens Google Maps directions to a point, logging a failure instead of throwing.
 */
package com.pelratra.android.appbase

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pelratra.android.core.map.LatLng
import com.pelratra.android.core.util.Logger

/** Opens Google Maps' directions to a point. */
object GoogleMapHelper {
    fun startGoogleMapActivity(context: Context, endLatLng: LatLng) {
        // Destination is "latitude,longitude", e.g. 48.85,2.35.
        val uri = Uri.parse("https://www.google.com/maps/dir/?api=1&destination=${endLatLng.latitude},${endLatLng.longitude}")
        // An exception from startActivity, such as ActivityNotFoundException when nothing can view
        // the link, is logged and not rethrown.
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (ex: Exception) {
            Logger.crashlytics(ex)
        }
    }
}
