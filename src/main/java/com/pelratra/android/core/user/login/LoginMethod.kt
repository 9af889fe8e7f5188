package com.pelratra.android.core.user.login

import java.util.Locale

/**
 * Sign-in providers a login attempt can use.
 */
enum class LoginMethod {
    EMAIL,
    GOOGLE,
    NAVER;

    /** The method's name as analytics events label it. */
    fun getTrackingLabel(): String = name.lowercase(Locale.ROOT)
}
