package com.pelratra.android

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavDirections
import com.pelratra.android.common.data.explore.ExploreRequest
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

    private data class ActionToProfile(val isRootDestination: Boolean) : NavDirections {

        override val actionId: Int = R.id.action_to_profile

        override val arguments: Bundle
            get() = Bundle().apply { putBoolean("isRootDestination", isRootDestination) }
    }

    private data class ActionToExplore(val exploreRequest: ExploreRequest?, val isRootDestination: Boolean) : NavDirections {

        override val actionId: Int = R.id.action_to_explore

        override val arguments: Bundle
            get() = Bundle().apply {
                putSerializable("exploreRequest", exploreRequest)
                putBoolean("isRootDestination", isRootDestination)
            }
    }

    private data class ActionToPriceCheck(val sharedUri: Uri?) : NavDirections {

        override val actionId: Int = R.id.action_to_price_check

        override val arguments: Bundle
            get() = Bundle().apply { putParcelable("sharedUri", sharedUri) }
    }

    private data class ActionOnly(override val actionId: Int) : NavDirections {

        override val arguments: Bundle
            get() = Bundle()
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

        fun actionToProfile(isRootDestination: Boolean = true): NavDirections = ActionToProfile(isRootDestination)

        fun actionToExplore(exploreRequest: ExploreRequest? = null, isRootDestination: Boolean = true): NavDirections =
            ActionToExplore(exploreRequest, isRootDestination)

        fun actionToPriceCheck(sharedUri: Uri?): NavDirections = ActionToPriceCheck(sharedUri)

        fun actionPasskeys(): NavDirections = ActionOnly(R.id.action_passkeys)
    }
}
