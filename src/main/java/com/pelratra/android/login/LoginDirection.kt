package com.pelratra.android.login

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * An action of the login navigation graph with its arguments, as Safe Args' directions give it.
 */
internal class LoginDirection(override val actionId: Int, override val arguments: Bundle) : NavDirections

internal fun magicCodeConfirmation(actionId: Int, email: String, requestId: String, eventInvoker: String?, isNewUser: Boolean, showLoading: Boolean): NavDirections =
    LoginDirection(
        actionId,
        Bundle().apply {
            putString("email", email)
            putString("requestId", requestId)
            putString("eventInvoker", eventInvoker)
            putBoolean("isNewUser", isNewUser)
            putBoolean("showLoading", showLoading)
        },
    )
