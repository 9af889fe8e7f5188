package com.pelratra.android.trips.models.preferences

/**
 * A synced email inbox, with its provider.
 */
data class TripsPreferencesInboxSubscription(
    val id: String,
    val email: String,
    val isExpired: Boolean,
    val provider: EmailAccountType?,
    val isUnsubscribable: Boolean,
)
