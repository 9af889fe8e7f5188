/*
 * Declares one operation that turns price alert parameters into a creation request.
 */
package com.pelratra.android.frontdoor

import alerts.PriceAlertParameters
import com.pelratra.android.pricealerts.model.PriceAlertCreationRequest

interface PriceAlertRequestFactory {
    fun create(parameters: PriceAlertParameters): PriceAlertCreationRequest
}
