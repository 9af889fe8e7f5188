/*
 * Checks which coordinates the location controller reports from Robolectric's shadowed
 * LocationManager, with the GPS and network providers both enabled and a last known fix on each.
 * It yields nothing without a location permission, the newer of the two fixes once coarse location
 * is granted, and no value at all once location is switched off.
 */
package com.pelratra.android.core.location

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class LocationControllerTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theFastLocationIsTheFreshestKnownFixOnceLocationIsOnAndAllowed() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val controller = GlobalContext.get().get<LocationController>()
        val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
        locationManager.setLocationEnabled(true)
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).forEach { locationManager.setProviderEnabled(it, true) }
        locationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 52.37, 4.89, time = 1_000))
        // The network fix (time 2,000) is newer than the GPS fix (time 1,000), so it is the one
        // expected below.
        locationManager.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 48.85, 2.35, time = 2_000))

        // Without the location permission nothing is known.
        assertEquals(null to null, controller.getFastLocationCoordinatesSingle().blockingGet())

        // Coarse permission alone is enough to get a fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        assertEquals(48.85 to 2.35, controller.getFastLocationCoordinatesSingle().blockingGet())

        locationManager.setLocationEnabled(false)
        // With location off, the stream ends empty rather than emitting a pair of nulls.
        assertEquals(true, controller.fastLocationCoordinates.isEmpty.blockingGet())
    }

    private fun fix(provider: String, lat: Double, lon: Double, time: Long) = Location(provider).apply {
        latitude = lat
        longitude = lon
        this.time = time
    }
}
