package com.pelratra.android.pricealerts.model

/** The details of a FLIGHTS_EXACT_DATES alert (a flights search of given dates); the list reads none of them. */
class FlightsExactDatesPriceAlertDetails : java.io.Serializable
