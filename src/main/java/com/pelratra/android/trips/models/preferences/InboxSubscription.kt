package com.pelratra.android.trips.models.preferences

/**
 * A connection to one of the user's email inboxes, with the prompts to show before and after it
 * expires.
 */
class InboxSubscription {

    val activePreExpirationCTA: ExpirationCTA? = null

    val activePostExpirationCTA: ExpirationCTA? = null
}
