/*
 * Builds the NavDirections objects for the graph's global actions, each pairing an action id with
 * a Bundle of arguments. Callers can use only the companion's factory functions, because the
 * constructor and every direction class are private. Actions with typed fields get a data class
 * that rebuilds its Bundle on every read of arguments. The others go through Action, which is
 * handed a Bundle made once with bundleOf, or through ActionOnly, which carries no arguments.
 */
package com.pelratra.android

import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import com.pelratra.android.notification.center.filtering.AccountNotificationFilter
import com.pelratra.android.streamingsearch.results.details.hotel.photos.HotelPhoto
import androidx.navigation.NavDirections
import com.pelratra.android.common.data.explore.ExploreRequest
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo

/**
 * The global actions of the main navigation graph, in the form Safe Args gives them.
 */
class MainNavDirections private constructor() {

    /**
     * All five fields are put on every read of arguments, so a null string is stored as a null
     * value under its key rather than being left out.
     */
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
                // putSerializable accepts only a Serializable, so VestigoActivityInfo must be one
                // for this line to compile; the same holds for ExploreRequest in ActionToExplore.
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

    /** An action of the graph whose arguments are given as they are. */
    private data class Action(override val actionId: Int, override val arguments: Bundle = Bundle()) : NavDirections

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

    /**
     * Unlike Action, a new empty Bundle is created on every read of arguments, so changing the
     * Bundle from one read does not affect the next read.
     */
    private data class ActionOnly(override val actionId: Int) : NavDirections {

        override val arguments: Bundle
            get() = Bundle()
    }

    companion object {
        /**
         * The Bundle is built once here, and every read of arguments returns that same instance.
         * With the defaults, a bare call stores false under deletedAccount and true under
         * isRootDestination.
         */
        fun actionToFrontDoor(deletedAccount: Boolean = false, isRootDestination: Boolean = true): NavDirections =
            Action(R.id.action_to_front_door, bundleOf("deletedAccount" to deletedAccount, "isRootDestination" to isRootDestination))

        /**
         * Action is a data class holding a Bundle, and Bundle does not override equals, so two
         * such directions with equal contents still compare unequal.
         */
        fun actionToNotificationCenter(filter: AccountNotificationFilter?): NavDirections =
            Action(R.id.action_to_notification_center, bundleOf("filter" to filter))

        /**
         * Reuses ActionToExplore only to build its Bundle, so the keys match actionToExplore while
         * the action id differs. Unlike actionToExplore, exploreRequest has no default value here.
         */
        fun actionToExploreStateLess(exploreRequest: ExploreRequest?, isRootDestination: Boolean = true): NavDirections =
            Action(R.id.action_to_explore_state_less, ActionToExplore(exploreRequest, isRootDestination).arguments)

        fun actionSearchResultsFilter(): NavDirections = Action(R.id.action_search_results_filter)

        /**
         * bundleOf picks the Bundle method from each value's runtime type. hotelPhotos goes in as
         * an array, so its element type must be one that bundleOf supports, or the call throws
         * IllegalArgumentException.
         */
        fun actionHotelDetailPhotos(hotelPhotos: Array<HotelPhoto>, hotelName: String, cityName: String, hotelId: String): NavDirections =
            Action(R.id.action_hotel_detail_photos, bundleOf("hotelPhotos" to hotelPhotos, "hotelName" to hotelName, "cityName" to cityName, "hotelId" to hotelId))

        fun actionExperiments(): NavDirections = Action(R.id.action_experiments)

        fun actionClientFeatures(): NavDirections = Action(R.id.action_client_features)

        fun actionServerFeatures(): NavDirections = Action(R.id.action_server_features)

        fun actionAdminCookies(): NavDirections = Action(R.id.action_admin_cookies)

        fun actionToAdmin(): NavDirections = Action(R.id.action_to_admin)

        fun actionServerSelection(): NavDirections = Action(R.id.action_server_selection)

        fun actionToDeleteAccount(): NavDirections = Action(R.id.action_to_delete_account)

        fun actionToShowcase(): NavDirections = Action(R.id.action_to_showcase)

        fun actionLegalConsentSplash(): NavDirections = Action(R.id.action_legal_consent_splash)

        fun actionLegalConsentProfile(): NavDirections = Action(R.id.action_legal_consent_profile)

        fun actionToEmailLogin(
            email: String?,
            facebookAccessTokenString: String?,
            eventInvoker: String?,
            vestigoActivityInfo: VestigoActivityInfo?,
            submitOnStart: Boolean = false,
        ): NavDirections = ActionToEmailLogin(email, facebookAccessTokenString, eventInvoker, vestigoActivityInfo, submitOnStart)

        /**
         * Both booleans default to true, so a bare actionToTrips() stores true under both keys.
         */
        fun actionToTrips(showSessionInvalidPrompt: Boolean = true, isRootDestination: Boolean = true): NavDirections =
            ActionToTrips(showSessionInvalidPrompt, isRootDestination)

        fun actionToProfile(isRootDestination: Boolean = true): NavDirections = ActionToProfile(isRootDestination)

        fun actionToExplore(exploreRequest: ExploreRequest? = null, isRootDestination: Boolean = true): NavDirections =
            ActionToExplore(exploreRequest, isRootDestination)

        fun actionToPriceCheck(sharedUri: Uri?): NavDirections = ActionToPriceCheck(sharedUri)

        /**
         * Like actionSearchResultsFilter this carries no arguments; the only difference is that
         * its empty Bundle is new on every read instead of shared.
         */
        fun actionPasskeys(): NavDirections = ActionOnly(R.id.action_passkeys)
    }
}
