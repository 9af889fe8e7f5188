package com.pelratra.android.pricealerts.model

/** A request to the app's server to create a price alert on the search of [searchKey]. */
class PriceAlertCreationRequest(
    val searchKey: String? = null,
    val currencyCode: String? = null,
    val filters: List<String> = emptyList(),
    val signedIn: Boolean = false,
)
