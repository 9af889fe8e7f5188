package com.pelratra.android.trips.models.preferences

/**
 * The user's trips preferences as the preferences screen shows them.
 */
data class TripsPreferences(
    val subscriptions: List<TripsPreferencesInboxSubscription>,
    val newTripShares: List<TripsPreferencesNewTripShare>,
    val sharesTripsWithMeEmails: List<String>,
    val calendarFeedUrl: String?,
)
