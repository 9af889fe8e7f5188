package com.pelratra.android.core.user.login

import io.reactivex.rxjava3.core.Completable
import user.session.User

/**
 * The app's sign-in state and login flows (implemented by LoginManager).
 */
interface LoginController {

    val currentUser: User?

    val isUserSignedIn: Boolean

    /**
     * Signs the user out; the flag says whether a session-timeout message is shown.
     */
    fun logoutFlow(showSessionTimeoutMessage: Boolean): Completable
}
