package carads


/**
 * An inline ad among a car search's results, as the results list shows it: at its [position]
 * across all pages, priced in [currencyCode], tracked under [pageOrigin].
 */
data class CarSearchAdImpression(
    val position: Int,
    val currencyCode: String,
    val pageOrigin: String,
    val ad: inlineads.CarAd = inlineads.CarAd(),
    val smartPrices: List<prices.IrisSmartPrice> = emptyList(),
) : ads.AdImpression
