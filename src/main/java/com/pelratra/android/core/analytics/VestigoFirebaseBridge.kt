/*
 * Forwards Vestigo view events to Firebase Analytics as screen_view events and ignores every other
 * event type. The screen name is built from the event's path, and validation errors from the
 * tracker are logged instead of propagated. Context clients come from the Vestigo factory, using
 * the dark mode state holder.
 */
package com.pelratra.android.core.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.pelratra.android.core.appstate.DarkModeStateHolder
import com.pelratra.android.core.util.Logger
import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContextClient
import com.pelratra.android.core.vestigo.model.VestigoEventType
import com.pelratra.android.core.vestigo.service.VestigoEventContextClientFactory
import events.AnalyticsEvent
import events.AnalyticsEventParam
import vestigo.VestigoTracker

internal class VestigoFirebaseBridge(
    private val darkModeStateHolder: DarkModeStateHolder,
    private val firebaseAnalyticsTracker: FirebaseAnalyticsTracker,
) : VestigoTracker {

    private fun trackOnFirebaseAnalytics(event: VestigoEvent) {
        // Only IllegalArgumentException is caught, which covers the tracker's name and parameter
        // validation failures.
        try {
            // Joins vertical, page type and subtype with underscores; "cars", "list" and "search"
            // give "cars_list_search". A result longer than 100 characters fails validation and is
            // only logged.
            val screenName = with(event.eventContext.path) { "${verticalName}_${pageType}_${pageSubtype}" }
            val params = listOf(
                AnalyticsEventParam.StringAnalyticsEventParam("screen_name", screenName),
            )
            firebaseAnalyticsTracker.trackEvent(
                event = AnalyticsEvent(
                    name = FirebaseAnalytics.Event.SCREEN_VIEW,
                    parameters = params,
                )
            )
        } catch (e: IllegalArgumentException) {
            Logger.error(message = "Invalid event generated to Firebase Analytics", throwable = e)
        }
    }

    override fun createContextClient(): VestigoEventContextClient {
        return VestigoEventContextClientFactory.createVestigoEventContextClient(darkModeStateHolder)
    }

    override fun trackEvent(event: VestigoEvent) {
        if (event.type == VestigoEventType.VIEW) {
            trackOnFirebaseAnalytics(event)
        }
    }
}
