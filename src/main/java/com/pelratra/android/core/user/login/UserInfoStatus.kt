package com.pelratra.android.core.user.login

/**
 * The status of a login response, from its numeric status code.
 */
enum class UserInfoStatus(private val statusCode: Int) {
    SUCCESS(0),
    REDIRECT(1),
    ERROR(2);

    companion object {
        /** Throws for a code that is none of the known statuses. */
        @JvmStatic
        fun fromStatusCode(statusCode: Int): UserInfoStatus =
            entries.firstOrNull { it.statusCode == statusCode }
                ?: throw IllegalArgumentException("Unknown login status $statusCode")
    }
}
