package vestigo

/**
 * Tracks the flight price prediction teaser shown with its advice text.
 */
interface VestigoPricePredictionTracker {
    fun trackPricePredictionTeaserWithBuyAdvice(advice: String)
    fun trackPricePredictionTeaserWithWaitAdvice(advice: String)
}
