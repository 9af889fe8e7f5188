package com.pelratra.android.trips.model

/**
 * The travel stats shown on the trips list's stats card.
 */
interface TripStats
