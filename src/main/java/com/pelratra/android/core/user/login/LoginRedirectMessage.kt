package com.pelratra.android.core.user.login

/**
 * The message key of a REDIRECT login response, with the redirect action it asks for.
 */
enum class LoginRedirectMessage(val loginStateRedirectAction: RedirectAction) {
    CONFIRM_PASSWORD(RedirectAction.CONFIRM_PASSWORD),
    USER_ACCOUNT_LOCKED(RedirectAction.USER_ACCOUNT_LOCKED),
    LINK_EXISTING_ACCOUNT(RedirectAction.LINK_EXISTING_ACCOUNT);

    companion object {
        /** Throws for a missing or unknown key. */
        @JvmStatic
        fun fromMessageKey(messageKey: String?): LoginRedirectMessage =
            entries.firstOrNull { it.name == messageKey }
                ?: throw IllegalArgumentException("Unknown login redirect message $messageKey")
    }
}
