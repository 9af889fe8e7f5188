package com.pelratra.android.streamingsearch.model.car

import com.pelratra.android.pricealerts.model.PriceAlertCreationRequest
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest
import pricealerts.PriceAlertsAppUtils

/** The price alert watching this car search, in [currencyCode] and for [carTypes]. */
fun StreamingCarSearchRequest.toPriceAlertRequest(isSignedIn: Boolean, currencyCode: String, carTypes: List<String>) =
    PriceAlertCreationRequest(PriceAlertsAppUtils.carSearchKey(this), currencyCode, carTypes, isSignedIn)
