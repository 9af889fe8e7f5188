package app.analytics.events

import com.pelratra.android.core.util.Logger
import tracking.TrackingManager

/**
 * A class to track Filter usage.
 * Using [TrackingManager].
 */
class FilterGaTracker(private val trackingManager: TrackingManager) {

    /**
     * Categories are private, so callers pick a vertical only through the method they call.
     */
    companion object {
        private const val EVENT_CATEGORY_FLIGHTS = "filters-flights"
        private const val EVENT_CATEGORY_HOTELS = "filters-hotels"
        private const val EVENT_CATEGORY_CARS = "filters-cars"
        /**
         * Actions are public so callers can pass them, but any other string is accepted, as
         * nothing here checks it.
         */
        const val ACTION_FILTER_SELECTED = "filter-selected"
        const val ACTION_FILTER_CHANGED = "filter-changed"
        const val ACTION_SORT_CHANGED = "sort-changed"
        const val ACTION_RESET = "reset"
        const val ACTION_CLOSE = "close"
    }

    /**
     * Track an action in an {@code eventCategory} for Cars.
     * @param action The action, i.e {@code reset}.
     */
    fun trackCarEvent(action: String) {
        // Passes null rather than an empty label, so the event carries no label and the log line
        // shows "label: null".
        trackEvent(eventCategory = EVENT_CATEGORY_CARS, action = action, label = null)
    }

    /**
     * Track an action in an {@code eventCategory} for Flights.
     * @param action The action, i.e {@code reset}.
     */
    fun trackFlightEvent(action: String) {
        // Same as the car form: the label is null, not empty.
        trackEvent(eventCategory = EVENT_CATEGORY_FLIGHTS, action = action, label = null)
    }

    /**
     * Track an action in an {@code eventCategory} for Hotels.
     * @param action The action, i.e {@code reset}.
     */
    fun trackHotelEvent(action: String) {
        // Same as the car form: the label is null, not empty.
        trackEvent(eventCategory = EVENT_CATEGORY_HOTELS, action = action, label = null)
    }

    /**
     * Track an action in an {@code eventCategory} with {@code label} for Cars.
     * @param action The action, i.e {@code reset}.
     * @param label The label of the event.
     */
    fun trackCarEvent(action: String, label: String) {
        // The label is forwarded as given; an empty string is sent as empty, not turned into null.
        trackEvent(eventCategory = EVENT_CATEGORY_CARS, action = action, label = label)
    }

    /**
     * Track an action in an {@code eventCategory} with {@code label} for Flights.
     * @param action The action, i.e {@code reset}.
     * @param label The label of the event.
     */
    fun trackFlightEvent(action: String, label: String) {
        trackEvent(eventCategory = EVENT_CATEGORY_FLIGHTS, action = action, label = label)
    }

    /**
     * Track an action in an {@code eventCategory} with {@code label} for Hotels.
     * @param action The action, i.e {@code reset}.
     * @param label The label of the event.
     */
    fun trackHotelEvent(action: String, label: String) {
        trackEvent(eventCategory = EVENT_CATEGORY_HOTELS, action = action, label = label)
    }

    /**
     * Track an action in an {@code eventCategory} with {@code label}.
     * @param eventCategory The category, i.e {@code filters-flights}.
     * @param action The action, i.e {@code reset}.
     * @param label The label of the event, or null.
     */
    private fun trackEvent(eventCategory: String, action: String, label: String?) {
        // Track with Google Analytics
        trackingManager.trackGAEvent(
            category = eventCategory,
            action = action,
            label = label
        )
        // Log the event
        Logger.info("analytics", "category: $eventCategory | action: $action | label: $label", null)
    }
}
