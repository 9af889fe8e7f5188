package com.pelratra.android.trips.models.preferences

import com.pelratra.android.trips.models.base.TripsResponse

/**
 * The user's flight status alert settings: phones and emails.
 */
class FlightStatusAlertsResponse : TripsResponse()
