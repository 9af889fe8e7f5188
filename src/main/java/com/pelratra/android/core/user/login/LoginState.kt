package com.pelratra.android.core.user.login

/**
 * One step of the login flow as the login screens observe it: the state, the login method and
 * event invoker, and for errors and redirects what the screens need to go on.
 */
data class LoginState(
    val loginMethod: LoginType?,
    val state: State,
    val errorMessage: String?,
    val redirectKayakEmail: String?,
    val redirectSocialEmail: String?,
    val redirectToken: String?,
    val redirectAction: RedirectAction?,
    val encodedUid: String?,
    val eventInvoker: String?,
) {

    constructor(loginMethod: LoginType?, state: State, eventInvoker: String?) :
        this(loginMethod, state, null, null, null, null, null, null, eventInvoker)

    /** A redirect: the login is not finished and [redirectAction] says what comes next. */
    constructor(
        loginMethod: LoginType?,
        redirectKayakEmail: String?,
        redirectSocialEmail: String?,
        redirectToken: String?,
        redirectAction: RedirectAction?,
        eventInvoker: String?,
    ) : this(loginMethod, State.REDIRECT, null, redirectKayakEmail, redirectSocialEmail, redirectToken, redirectAction, null, eventInvoker)

    enum class State {
        LOGIN_SUCCESS,
        SIGNUP_SUCCESS,
        LOGOUT_SUCCESS,
        LINK_ERROR,
        LOGIN_ERROR,
        SIGNUP_ERROR,
        REDIRECT,
        LOGGED_IN,
        NOT_LOGGED_IN
    }
}
