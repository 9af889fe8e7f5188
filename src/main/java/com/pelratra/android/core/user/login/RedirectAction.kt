package com.pelratra.android.core.user.login

/**
 * What the login screens must do next after a redirect or a failed login.
 */
enum class RedirectAction {
    NONE,
    CONFIRM_PASSWORD,
    USER_ACCOUNT_LOCKED,
    LINK_EXISTING_ACCOUNT
}
