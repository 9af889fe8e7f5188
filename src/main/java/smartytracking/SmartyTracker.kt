/*
 * Sends one analytics event per interaction with the place search box, each as a fixed action
 * under the category smarty, through the base tracker's track.
 */
package smartytracking

import tracking.GaEventTracker

/**
 * Analytics events of the place search box (smarty) of the search forms.
 */
object SmartyTracker : GaEventTracker("smarty") {
    /**
     * Every call here sends the action alone, so the label is always null.
     */
    fun onCurrentLocationSelected() = track("current-location")

    fun onExploreOptionSelected() = track("explore-option")

    fun onRecentLocationCleared() = track("clear-recent-locations")

    fun onSearchHistoryCleared() = track("clear-search-history")

    fun onSearchHistoryLoaded() = track("search-history-loaded")

    fun onSearchHistoryFailed() = track("search-history-failed")

    fun onSearchResultSelected() = track("search-result")

    fun onPreviousLocationSelected() = track("previous-location")
}
