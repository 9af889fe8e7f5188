package com.pelratra.android.trips.models.checkin

/**
 * The check-in texts of a flight event, kept per trip event.
 */
data class CheckInTemplates(
    val templates: List<String> = emptyList(),
)
