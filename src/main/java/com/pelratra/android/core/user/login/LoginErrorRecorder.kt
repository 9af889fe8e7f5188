/*
 * Records a login error by code and invoker; login method and state may be left null.
 */
package com.pelratra.android.core.user.login

interface LoginErrorRecorder {
    fun recordExpectedLoginError(
        errorCode: String?,
        invoker: String?,
        loginMethod: LoginType? = null,
        loginState: LoginState.State? = null,
    ): Boolean
}
