package com.pelratra.android.core.user.login

/**
 * The email and method of the last successful login.
 */
data class LastLoginInfo(val email: String?, val loginType: LoginType)
