package com.pelratra.android.appbase.user.model

/**
 * A booking site the user can book through, shown by its name.
 */
data class BookingSite(val name: String)
