package com.pelratra.android.trips.models.details

/**
 * The preview of a link in a trip note; [index] is the link's position in the note.
 */
data class TripNoteLink(
    val index: Int,
    val url: String?,
    val title: String?,
    val description: String?,
    val imageUrl: String?,
)
