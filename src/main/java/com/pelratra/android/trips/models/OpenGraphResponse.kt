package com.pelratra.android.trips.models

import com.pelratra.android.trips.models.details.TripNoteLink

/**
 * The Open Graph preview of a link found in a trip note: the page's og:url, og:title,
 * og:description and og:image.
 */
data class OpenGraphResponse(
    val url: String? = null,
    val title: String? = null,
    val description: String? = null,
    val image: String? = null,
) {
    /** The preview as the link at [index] in its note's text. */
    fun toTripNoteLink(index: Int): TripNoteLink = TripNoteLink(index, url, title, description, image)
}
