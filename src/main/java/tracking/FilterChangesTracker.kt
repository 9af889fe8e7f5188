package tracking

/**
 * Tracks changes of the results filters through the app's tracking manager: a stays filter
 * expanded, collapsed or reset, labelled with the search's id.
 */
class FilterChangesTracker(private val trackingManager: TrackingManager) {

    enum class HotelFilterName {
        STARS, REVIEWS, PRICE, FREEBIES, HOTEL_NAME, HOTEL_CHAIN, AMENITIES, STYLE, PROPERTY_TYPE, OTHER, PROVIDER, CITIES,
        NEIGHBORHOOD, LOCATION,
    }

    enum class Action { RESET, COLLAPSE, EXPAND }

    fun trackHotelsExpandCollapseReset(searchId: String?, filter: HotelFilterName, action: Action) {
        trackingManager.trackGAEvent("hotel-filters", "${filter.name.lowercase()}-${action.name.lowercase()}", searchId)
    }
}
