package inlineads

import app.search.ad.CarAd
import carads.CarSearchAdImpression

/** A stored car search ad as a row of the results list, at the ad's position. */
fun CarAd.mapToInlineAdImpression(currencyCode: String, pageOrigin: String) =
    CarSearchAdImpression(position, currencyCode, pageOrigin)
