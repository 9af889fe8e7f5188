package com.pelratra.android.trips.model

import com.pelratra.android.R

/**
 * The kind of a trip event that the event editing screens create or edit, with the title of its
 * editing screen.
 */
enum class TripEventType(private val editLabel: Int) {
    FLIGHT(R.string.TRIPS_EDIT_FLIGHT_TITLE);

    fun getEditLabel(): Int? = editLabel
}
