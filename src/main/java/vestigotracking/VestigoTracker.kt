package vestigotracking

/**
 * Tracks the front door's screens: each call builds one event for the app's Vestigo tracker.
 */
interface VestigoTracker {
    fun trackImpressionNotificationCenter()
}
