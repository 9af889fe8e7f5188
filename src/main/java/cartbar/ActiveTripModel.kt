package cartbar

/**
 * The bar under the results that shows the active trip and how many results are saved to it:
 * its label, whether it shows at all (the business cart with a named trip), and what tapping it
 * does (the saved items drawer, or the trip's details when the bar opens the cart).
 */
class ActiveTripModel(
    val tripId: String,
    val tripName: String,
    val count: Int,
    val countLabel: String,
    val isVisible: Boolean,
    private val openSavedEventsDrawerAction: () -> Unit,
    private val openTripDetailsAction: () -> Unit,
    private val opensCart: Boolean,
) {
    fun onClicked() {
        if (opensCart) openTripDetailsAction() else openSavedEventsDrawerAction()
    }
}
