package com.pelratra.android.core.user.login

/**
 * How a user got signed in: with the app's own account, a social account, from storage or a token.
 */
enum class LoginType {
    KAYAK,
    GOOGLE,
    NAVER,
    STORED,
    TOKEN
}
