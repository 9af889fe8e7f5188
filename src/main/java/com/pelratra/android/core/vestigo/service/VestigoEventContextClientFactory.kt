/*
 * Describes the sending app for event contexts: platform "android", with dark mode taken from the
 * holder.
 */
package com.pelratra.android.core.vestigo.service

import com.pelratra.android.core.appstate.DarkModeStateHolder
import com.pelratra.android.core.vestigo.model.VestigoEventContextClient

/**
 * Describes this app as the sender of tracking events.
 */
object VestigoEventContextClientFactory {
    /**
     * Reads isDarkMode on each call, so a client reflects the setting at the time it is built.
     */
    fun createVestigoEventContextClient(darkModeStateHolder: DarkModeStateHolder): VestigoEventContextClient =
        VestigoEventContextClient(platform = "android", darkMode = darkModeStateHolder.isDarkMode)
}
