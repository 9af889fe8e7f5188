package smartytracking

import di.ServiceLocator
import tracking.TrackingManager

/**
 * Analytics events of the place search box (smarty) of the search forms.
 */
object SmartyTracker {
    private const val CATEGORY = "smarty"

    private fun track(action: String) {
        ServiceLocator.get(TrackingManager::class.java).trackGAEvent(CATEGORY, action, null)
    }

    fun onCurrentLocationSelected() = track("current-location")

    fun onExploreOptionSelected() = track("explore-option")

    fun onRecentLocationCleared() = track("clear-recent-locations")

    fun onSearchHistoryCleared() = track("clear-search-history")

    fun onSearchHistoryLoaded() = track("search-history-loaded")

    fun onSearchHistoryFailed() = track("search-history-failed")

    fun onSearchResultSelected() = track("search-result")

    fun onPreviousLocationSelected() = track("previous-location")
}
