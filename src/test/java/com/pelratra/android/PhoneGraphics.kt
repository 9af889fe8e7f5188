package com.pelratra.android

import android.app.ActivityManager
import android.content.pm.ConfigurationInfo
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivityManager

/**
 * The host's device draws with OpenGL ES 2 as a phone does (Robolectric's device configuration asks for none): a shadow of
 * ActivityManager whose device configuration starts at OpenGL ES 2.0, given to every test in robolectric.properties, so
 * that with Play services (PlayServicesOnDevice) explore links open explore.
 */
@Implements(ActivityManager::class)
class PhoneGraphics : ShadowActivityManager() {
    init {
        setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
    }
}
