/*
 * Turns unsuccessful trips responses into TripsServerException errors, and for the not-logged-in
 * code first logs the session event and runs the logout flow.
 */
package com.pelratra.android.trips.common

import com.pelratra.android.core.session.SessionInvalidReason
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.trips.models.base.TripsResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class NotLoggedInErrorHandlerImpl(private val loginController: LoginController) : NotLoggedInErrorHandler {
    override fun <T : TripsResponse> handleNotLoggedInError(response: T): Single<T> {
        return if (response.isSuccess) {
            Single.just(response)
        } else if (ERROR_CODE_NOT_LOGGED_IN != response.errorCode) {
            Single.error(TripsServerException(response.errorMessage, response.errorCode))
        } else {
            // Nothing runs until subscription; the signed-in flag is read then and handed to
            // logoutFlow, and if that flow fails its error replaces the TripsServerException.
            Completable.fromAction { SessionInvalidReason.NOT_LOGGED_IN.logEvent() }
                    .andThen(Single.fromCallable { loginController.isUserSignedIn })
                    .flatMapCompletable { loginController.logoutFlow(it) }
                    .andThen(Single.error(TripsServerException(response.errorMessage, response.errorCode)))
        }
    }

    companion object {
        private const val ERROR_CODE_NOT_LOGGED_IN = "NOT_LOGGED_IN"
    }
}
