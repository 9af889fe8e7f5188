package tracking

/**
 * Tracks changes of the results filters through the app's tracking manager: a stays or car
 * filter expanded, collapsed or reset, labelled with the search's id.
 */
class FilterChangesTracker(private val trackingManager: TrackingManager) {

    enum class HotelFilterName {
        STARS, REVIEWS, PRICE, FREEBIES, HOTEL_NAME, HOTEL_CHAIN, AMENITIES, STYLE, PROPERTY_TYPE, OTHER, PROVIDER, CITIES,
        NEIGHBORHOOD, LOCATION,
    }

    enum class Action { RESET, COLLAPSE, EXPAND }

    enum class CarFilterName { LOCATION, AGENCY, TYPE, ECO_FRIENDLY, OPTIONS, POLICIES, PRICE, BAGS, PASSENGERS, PROVIDER, KNOWN_FEES, CAR_SHARING }

    fun trackHotelsExpandCollapseReset(searchId: String?, filter: HotelFilterName, action: Action) {
        trackingManager.trackGAEvent("hotel-filters", "${filter.name.lowercase()}-${action.name.lowercase()}", searchId)
    }

    fun trackCarsExpandCollapseReset(searchId: String?, filter: CarFilterName, action: Action) {
        trackingManager.trackGAEvent("car-filters", "${filter.name.lowercase()}-${action.name.lowercase()}", searchId)
    }

    fun trackNoOrLowResultsCarsClearAll() {
        trackingManager.trackGAEvent("car-filters", "no-or-low-results-clear-all", null)
    }

    fun trackNoOrLowResultsIndividualCarsFilterReset(filter: CarFilterName) {
        trackingManager.trackGAEvent("car-filters", "no-or-low-results-reset", filter.name.lowercase())
    }

    /** The flight filters whose chips the list of few results offers to reset. */
    enum class FilterType { AIRLINES, AIRPORTS, PROVIDER, CABIN, DURATION, AIRCRAFT, FLEX_DATE, PRICE, QUALITY, STOPS, TIMES, TRANSPORT_TYPE }

    fun trackNoOrLowResultsFlightsClearAll() {
        trackingManager.trackGAEvent("flight-filters", "no-or-low-results-clear-all", null)
    }

    fun trackNoOrLowResultsIndividualFlightsFilterReset(filter: FilterType) {
        trackingManager.trackGAEvent("flight-filters", "no-or-low-results-reset", filter.name.lowercase())
    }
}
