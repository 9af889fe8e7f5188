package tracking

/**
 * Analytics events of Save to Trips: the select-trip drawer and the saved-result snackbar.
 */
class ChildAgeSelectionEvent(private val trackingManager: TrackingManager) {

    /** A result was added to the trip [tripId], or to a new trip (null). */
    fun trackAddToTripClicked(tripId: String?) = track("add-to-trip", tripId ?: "new-trip")

    fun trackCreateNewTripClicked() = track("create-new-trip", null)

    fun trackSelectTripDrawerShown(tripsCount: Int) = track("select-trip-drawer-shown", tripsCount.toString())

    fun trackSelectTripDrawerClosedByUser() = track("select-trip-drawer-closed", null)

    fun trackRemoveItemCardClicked(resultId: String) = track("remove-item", resultId)

    fun trackTripNameInSnackbarClicked() = track("snackbar-trip-name", null)

    fun trackChangeTripInSnackbarClicked() = track("snackbar-change-trip", null)

    private fun track(action: String, label: String?) {
        trackingManager.trackGAEvent("save-to-trips", action, label)
    }
}
