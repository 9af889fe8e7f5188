package tracking

/** Analytics events of the flight results screen. */
class FlightSearchTracker(private val trackingManager: TrackingManager) {

    /** The price prediction's explanation opened. */
    fun trackPricePredictionPopup() = trackingManager.trackGAEvent("flight-results", "price-prediction-popup", null)
}
