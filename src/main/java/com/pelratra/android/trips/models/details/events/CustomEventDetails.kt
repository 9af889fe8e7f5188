package com.pelratra.android.trips.models.details.events

/**
 * An event the user entered themselves (concert, meeting, restaurant, tour...).
 */
class CustomEventDetails : EventDetails()
