package com.pelratra.android.trips.common

import com.pelratra.android.core.session.SessionInvalidReason
import com.pelratra.android.core.user.login.LoginController
import com.pelratra.android.trips.models.base.TripsResponse
import io.reactivex.rxjava3.core.F_2
import io.reactivex.rxjava3.core.b_2

class NotLoggedInErrorHandlerImpl(private val loginController: LoginController) : NotLoggedInErrorHandler {
    override fun <T : TripsResponse> handleNotLoggedInError(response: T): F_2<T> {
        return if (response.isSuccess) {
            F_2.E(response)
        } else if (ERROR_CODE_NOT_LOGGED_IN != response.errorCode) {
            F_2.v(TripsServerException(response.errorMessage, response.errorCode))
        } else {
            // For NOT_LOGGED_IN, logs the invalid-session event and runs the logout flow with the
            // signed-in state. It still ends in the same exception.
            b_2.w { SessionInvalidReason.NOT_LOGGED_IN.logEvent() }
                    .i(F_2.C { loginController.isUserSignedIn })
                    .y { loginController.logoutFlow(it) }
                    .i(F_2.v(TripsServerException(response.errorMessage, response.errorCode)))
        }
    }

    companion object {
        private const val ERROR_CODE_NOT_LOGGED_IN = "NOT_LOGGED_IN"
    }
}
