package com.pelratra.android.trips.model.responses

/**
 * One step of a trip's price update: the server's answer to starting or polling it.
 */
class PriceUpdateResponse
