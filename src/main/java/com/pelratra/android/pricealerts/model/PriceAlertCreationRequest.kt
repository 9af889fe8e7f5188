package com.pelratra.android.pricealerts.model

/** A request to the app's server to create a price alert. */
class PriceAlertCreationRequest
