package com.pelratra.android.pricealerts.model

/** The details of a FLIGHTS_TOP_CITIES alert (the top cities' fares from an origin); the list reads none of them. */
class FlightsTopCitiesPriceAlertDetails : java.io.Serializable
