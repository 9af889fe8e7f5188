package com.pelratra.android.trips.details

/**
 * Formats a trip's details for display.
 */
interface TripDetailsFormatter
