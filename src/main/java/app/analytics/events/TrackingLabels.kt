package app.analytics.events

/**
 * Defines labels used for tracking.
 */
object TrackingLabels {
    /**
     * A namespace for the search-related labels.
     */
    object SearchLabels {

        /**
         * A search was initiated.
         */
        const val SEARCH_STARTED = "search_started"

        /**
         * A search completed.
         */
        const val SEARCH_COMPLETE = "search_complete"
    }

    /**
     * A namespace for the vs. tracking labels.
     */
    object VersusLabels {

        /**
         * A const val is inlined where it is used, so changing it needs its callers recompiled.
         */
        const val VS = "vs"
    }
}
