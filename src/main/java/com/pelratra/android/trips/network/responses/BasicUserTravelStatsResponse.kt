package com.pelratra.android.trips.network.responses

/**
 * The user's basic travel stats, as the trips travel-stats endpoint answers them.
 */
class BasicUserTravelStatsResponse
