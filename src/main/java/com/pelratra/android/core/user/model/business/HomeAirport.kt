package com.pelratra.android.core.user.model.business

/** The user's home airport, as the user profile holds it. */
data class HomeAirport(val airportCode: String, val airportName: String?)
