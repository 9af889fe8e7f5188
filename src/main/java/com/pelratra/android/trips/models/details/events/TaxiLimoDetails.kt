package com.pelratra.android.trips.models.details.events

/**
 * A taxi or limousine event.
 */
class TaxiLimoDetails : EventDetails()
