package com.pelratra.android.trips.linking

/**
 * A link to the trips preferences screen; it carries nothing.
 */
object TripPreferenceDeepLinkAction
