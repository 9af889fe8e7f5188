package com.pelratra.android.trips.models.preferences

/**
 * The user's trips preferences: email sync state and inbox subscriptions.
 */
class PreferencesOverview {

    val isEmailSyncRejected: Boolean = false

    /**
     * The inbox subscription that has expired, if any.
     */
    val expiredSubscription: InboxSubscription? = null

    fun hasExpiredSubscription(): Boolean = expiredSubscription != null
}
