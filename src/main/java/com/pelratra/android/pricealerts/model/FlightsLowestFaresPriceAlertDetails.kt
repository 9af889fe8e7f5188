package com.pelratra.android.pricealerts.model

/** The details of a FLIGHTS_LOWEST_FARES alert (the lowest fares of a route); the list reads none of them. */
class FlightsLowestFaresPriceAlertDetails : java.io.Serializable
