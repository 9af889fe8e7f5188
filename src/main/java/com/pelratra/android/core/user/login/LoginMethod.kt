package com.pelratra.android.core.user.login

/**
 * Sign-in providers a login attempt can use.
 */
enum class LoginMethod {
    EMAIL,
    GOOGLE,
    NAVER
}
