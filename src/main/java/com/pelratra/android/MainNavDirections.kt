package com.pelratra.android

import android.os.Bundle
import androidx.navigation.NavDirections
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo

/**
 * The global actions of the main navigation graph, in the form Safe Args gives them.
 */
class MainNavDirections private constructor() {

    private data class ActionToEmailLogin(
        val email: String?,
        val facebookAccessTokenString: String?,
        val eventInvoker: String?,
        val vestigoActivityInfo: VestigoActivityInfo?,
        val submitOnStart: Boolean,
    ) : NavDirections {

        override val actionId: Int = R.id.action_to_email_login

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("email", email)
                putString("facebookAccessTokenString", facebookAccessTokenString)
                putString("eventInvoker", eventInvoker)
                putSerializable("vestigoActivityInfo", vestigoActivityInfo)
                putBoolean("submitOnStart", submitOnStart)
            }
    }

    private data class ActionToTrips(
        val showSessionInvalidPrompt: Boolean,
        val isRootDestination: Boolean,
    ) : NavDirections {

        override val actionId: Int = R.id.action_to_trips

        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean("showSessionInvalidPrompt", showSessionInvalidPrompt)
                putBoolean("isRootDestination", isRootDestination)
            }
    }

    companion object {
        fun actionToEmailLogin(
            email: String?,
            facebookAccessTokenString: String?,
            eventInvoker: String?,
            vestigoActivityInfo: VestigoActivityInfo?,
            submitOnStart: Boolean = false,
        ): NavDirections = ActionToEmailLogin(email, facebookAccessTokenString, eventInvoker, vestigoActivityInfo, submitOnStart)

        fun actionToTrips(showSessionInvalidPrompt: Boolean = true, isRootDestination: Boolean = true): NavDirections =
            ActionToTrips(showSessionInvalidPrompt, isRootDestination)
    }
}
