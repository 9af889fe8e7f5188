package com.pelratra.android

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The host's device has Google Play services installed, as a phone does (Robolectric's has none): a shadow of
 * GoogleApiAvailability that answers SUCCESS, given to every test in robolectric.properties. Their sign-in screen is the
 * stand-in PlayServicesSignInActivity. Robolectric's served shadows-playservices (4.13 the newest) implements an older
 * Robolectric's ShadowProvider and fails under 4.18.1.
 */
@Implements(value = GoogleApiAvailability::class, isInAndroidSdk = false)
class PlayServicesOnDevice {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int) = ConnectionResult.SUCCESS

    @Implementation
    fun isGooglePlayServicesAvailable(context: Context) = ConnectionResult.SUCCESS
}
