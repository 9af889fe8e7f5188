package com.pelratra.android.trips.models.preferences

/**
 * A connection to one of the user's email inboxes, with the prompts to show before and after it
 * expires.
 */
class InboxSubscription {

    val id: String = ""

    val email: String = ""

    val isExpired: Boolean = false

    /** Whether the inbox service can remove it (otherwise only its expiry reminders are removed). */
    val isUnsubscribable: Boolean = false

    val activePreExpirationCTA: ExpirationCTA? = null

    val activePostExpirationCTA: ExpirationCTA? = null
}
