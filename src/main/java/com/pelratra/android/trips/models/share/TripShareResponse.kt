package com.pelratra.android.trips.models.share

/**
 * The server's answer to adding or updating a trip share.
 */
class TripShareResponse
