/*
 * Gives the newest last known fix among the enabled location providers, or null when neither
 * location permission is granted, the location service is missing, or no enabled provider has a
 * fix. LocationLiveData calls it on each refresh.
 */
package com.pelratra.android.core.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.pelratra.android.preferences.CoreSettings

/**
 * Reads the freshest location the device's location providers know, when the app may use
 * location.
 */
class LocationGenerator(
    private val context: Context,
    @Suppress("unused") private val coreSettings: CoreSettings,
) {

    @SuppressLint("MissingPermission")
    fun lastKnownLocation(): Location? {
        if (!hasPermission()) return null
        val locationManager = context.getSystemService(LocationManager::class.java) ?: return null
        // getProviders(true) lists only enabled providers; among their fixes, the largest time
        // wins, so a fix at 1,000 ms beats one at 500 ms.
        return locationManager.getProviders(true)
            .mapNotNull { locationManager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
    }

    /**
     * Either fine or coarse permission is enough.
     */
    private fun hasPermission() =
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).any {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
}
