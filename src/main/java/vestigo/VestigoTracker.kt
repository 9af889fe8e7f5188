package vestigo

import com.pelratra.android.core.vestigo.model.VestigoEvent
import com.pelratra.android.core.vestigo.model.VestigoEventContextClient

/**
 * Takes the tracking events that the app's trackers build; [createContextClient] describes the
 * sending app for an event's context.
 */
interface VestigoTracker {
    fun trackEvent(event: VestigoEvent)
    fun createContextClient(): VestigoEventContextClient
}
