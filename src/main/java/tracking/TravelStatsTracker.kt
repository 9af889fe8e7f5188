package tracking

import di.ServiceLocator

/**
 * Analytics events of the travel stats screen.
 */
object TravelStatsTracker {
    /** A year's tab, or the "All" tab (null), was chosen. */
    @JvmStatic
    fun onYearTabSelected(year: Int?) {
        ServiceLocator.get(TrackingManager::class.java).trackGAEvent("trips", "travel-stats-year-selected", year?.toString() ?: "all")
    }

    @JvmStatic
    fun onSharedFromTravelStatsDetails() {
        ServiceLocator.get(TrackingManager::class.java).trackGAEvent("trips", "travel-stats-shared", "details")
    }
}
