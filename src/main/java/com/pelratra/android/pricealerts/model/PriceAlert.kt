package com.pelratra.android.pricealerts.model

/**
 * A price alert the user has set, as the price alerts service answers it.
 */
class PriceAlert
