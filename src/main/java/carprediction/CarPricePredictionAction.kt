package carprediction

/** What a car price prediction advises: wait for lower prices, or book now. */
enum class CarPricePredictionAction {
    WAIT,
    BUY,
}
