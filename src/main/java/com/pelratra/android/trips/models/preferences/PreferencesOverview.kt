package com.pelratra.android.trips.models.preferences

/**
 * The user's trips preferences: email sync state and inbox subscriptions.
 */
class PreferencesOverview {

    val isEmailSyncRejected: Boolean = false

    /** The user's connected email inboxes, from which trips are read. */
    val inboxSubscriptions: List<InboxSubscription> = emptyList()

    /** The addresses among [inboxSubscriptions] that are Outlook inboxes. */
    val outlookInboxScrapers: List<String>? = null

    /** The address of the user's trips calendar feed. */
    val calendarFeedUrl: String? = null

    /**
     * The inbox subscription that has expired, if any.
     */
    val expiredSubscription: InboxSubscription? = null

    fun hasInboxScrapers(): Boolean = inboxSubscriptions.isNotEmpty()

    fun hasExpiredSubscription(): Boolean = expiredSubscription != null
}
