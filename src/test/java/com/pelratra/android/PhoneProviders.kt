package com.pelratra.android

import android.content.Context
import android.content.ContextWrapper
import com.squareup.picasso.PicassoProvider
import org.robolectric.RuntimeEnvironment
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * The host's device starts the manifest's content providers as a phone does: Robolectric registers them but creates
 * one only when it is queried, so Picasso's provider, which a phone creates at start to hand Picasso the app's
 * context, never runs and `Picasso.get()` throws. Before each test's Application starts, the provider's context is
 * set to one that answers with that Application. Registered with Robolectric in META-INF/services.
 */
class PhoneProviders : TestEnvironmentLifecyclePlugin {

    override fun onSetupApplicationState() {
        PicassoProvider::class.java.getDeclaredField("context").apply { isAccessible = true }.set(null, object : ContextWrapper(null) {
            override fun getApplicationContext(): Context = RuntimeEnvironment.getApplication()
        })
    }
}
