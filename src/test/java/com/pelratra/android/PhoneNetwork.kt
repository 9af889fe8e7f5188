package com.pelratra.android

import android.net.NetworkCapabilities
import org.robolectric.Shadows.shadowOf
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowConnectivityManager

/**
 * The host's device is online as a phone is: before each test's Application starts, Robolectric's active network (its
 * connected mobile network) offers validated internet access, which its default capabilities lack. So the app's
 * connectivity checks and WorkManager's network constraint see a network from the start. Registered with Robolectric in
 * META-INF/services.
 */
class PhoneNetwork : TestEnvironmentLifecyclePlugin {

    override fun onSetupApplicationState() {
        object : ShadowConnectivityManager() {
            fun goOnline() {
                val capabilities = getNetworkCapabilities(activeNetwork)
                shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }
        }.goOnline()
    }
}
