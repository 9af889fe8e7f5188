package alerts

/** What a price alert is to watch, as a screen offering one gathers it. */
class PriceAlertParameters
