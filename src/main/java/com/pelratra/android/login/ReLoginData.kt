package com.pelratra.android.login

import com.pelratra.android.core.user.login.LoginMethod

/**
 * What the login screen knows about a re-login: whether it is one, and the email, method and
 * company of the account to sign in again.
 */
class ReLoginData(
    private val reLogin: Boolean,
    val reLoginEmail: String?,
    val reLoginMethod: LoginMethod?,
    val reLoginCompany: String?,
) {
    fun isReLogin(): Boolean = reLogin
}
