package com.pelratra.android.core.user.login

interface LoginErrorRecorder {
    /**
     * Method and origin are optional; only errorCode and invoker are required.
     */
    fun recordExpectedLoginError(
        errorCode: String,
        invoker: String,
        loginMethod: LoginMethod? = null,
        loginState: LoginState.Origin? = null,
    ): Boolean
}
