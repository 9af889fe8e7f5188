package com.pelratra.android.core.analytics

import android.content.Context
import com.pelratra.android.R
import com.pelratra.android.core.user.login.LoginController
import java.util.Locale

/**
 * The brand is the app's name; logged-in is the sign-in state when the event is sent.
 */
class DefaultCommonParametersProvider(
    private val context: Context,
    private val loginController: Lazy<LoginController>,
) : CommonParametersProvider {
    override val brandParameterValue: String
        get() = context.getString(R.string.app_name).lowercase(Locale.ROOT)

    override val loggedInParameterValue: String
        get() = loginController.value.isUserSignedIn.toString()
}
