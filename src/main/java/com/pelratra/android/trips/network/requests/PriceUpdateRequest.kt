package com.pelratra.android.trips.network.requests

/**
 * The body of a trip price-update poll.
 */
class PriceUpdateRequest
