/*
 * Immutable traveler record whose Builder starts from an existing instance and replaces one field
 * per setter through copy, so id and any unset fields carry over and build returns the latest
 * copy.
 */
package com.pelratra.android.trips.models

/**
 * A traveler profile of the user's account.
 */
data class AccountTraveler(
    val id: String? = null,
    val firstName: String? = null,
    val middleName: String? = null,
    val lastName: String? = null,
    val emailAddress: String? = null,
) {
    fun builder(): Builder = Builder(this)

    /**
     * The traveler passed to builder() is never modified; each setter swaps in a new copy.
     */
    class Builder(private var traveler: AccountTraveler) {
        fun setFirstName(firstName: String?) = apply { traveler = traveler.copy(firstName = firstName) }
        fun setMiddleName(middleName: String?) = apply { traveler = traveler.copy(middleName = middleName) }
        fun setLastName(lastName: String?) = apply { traveler = traveler.copy(lastName = lastName) }
        fun setEmailAddress(emailAddress: String?) = apply { traveler = traveler.copy(emailAddress = emailAddress) }
        fun build(): AccountTraveler = traveler
    }
}
