/*
 * Wraps the generated MainNavDirections factories so callers can build NavDirections for the front
 * door, profile, trips, explore, login, admin and consent destinations through one object with
 * Kotlin default arguments. Each method passes its arguments on unchanged and in the same order,
 * with no state or logic of its own. The defaults declared here are what callers get when they
 * leave an argument out.
 */
package com.pelratra.android.frontdoor

import android.net.Uri
import androidx.navigation.NavDirections
import com.pelratra.android.MainNavDirections
import com.pelratra.android.common.data.explore.ExploreRequest
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.notification.center.filtering.AccountNotificationFilter
import com.pelratra.android.streamingsearch.results.details.hotel.photos.HotelPhoto

/**
 * The private constructor leaves only the companion object's functions usable, so the class itself
 * is never instantiated.
 */
class FrontDoorActions private constructor() {

    companion object {

        /**
         * With no arguments the call passes deletedAccount = false and isRootDestination = true.
         * Pass deletedAccount = true to carry that flag into the front door action.
         */
        fun actionToFrontDoor(deletedAccount: Boolean = false, isRootDestination: Boolean = true): NavDirections {
            return MainNavDirections.actionToFrontDoor(deletedAccount, isRootDestination)
        }

        fun actionToProfile(isRootDestination: Boolean = true): NavDirections {
            return MainNavDirections.actionToProfile(isRootDestination)
        }

        fun actionToNotificationCenter(filter: AccountNotificationFilter? = null): NavDirections {
            return MainNavDirections.actionToNotificationCenter(filter)
        }

        /**
         * showSessionInvalidPrompt defaults to true, so a bare call passes true unless the caller
         * overrides it with false.
         */
        fun actionToTrips(showSessionInvalidPrompt: Boolean = true, isRootDestination: Boolean = true): NavDirections {
            return MainNavDirections.actionToTrips(showSessionInvalidPrompt, isRootDestination)
        }

        /**
         * Unlike the other actions, email, resendRequestId and eventInvoker have no defaults, so
         * every caller must state them, even as null. Only vestigoActivityInfo and submitOnStart
         * fall back, to null and false.
         */
        fun actionToEmailLogin(
            email: String?,
            resendRequestId: String?,
            eventInvoker: String?,
            vestigoActivityInfo: VestigoActivityInfo? = null,
            submitOnStart: Boolean = false,
        ): NavDirections {
            return MainNavDirections.actionToEmailLogin(email, resendRequestId, eventInvoker, vestigoActivityInfo, submitOnStart)
        }

        fun actionToExplore(exploreRequest: ExploreRequest? = null, isRootDestination: Boolean = true): NavDirections {
            return MainNavDirections.actionToExplore(exploreRequest, isRootDestination)
        }

        /**
         * Takes the same arguments and defaults as actionToExplore but targets the separate
         * actionToExploreStateLess action.
         */
        fun actionToExploreStateLess(exploreRequest: ExploreRequest? = null, isRootDestination: Boolean = true): NavDirections {
            return MainNavDirections.actionToExploreStateLess(exploreRequest, isRootDestination)
        }

        fun actionSearchResultsFilter(): NavDirections {
            return MainNavDirections.actionSearchResultsFilter()
        }

        /**
         * All four arguments are required and non-null, and the photo array is handed to
         * MainNavDirections as it is.
         */
        fun actionHotelDetailPhotos(hotelPhotos: Array<HotelPhoto>, hotelName: String, cityName: String, hotelId: String): NavDirections {
            return MainNavDirections.actionHotelDetailPhotos(hotelPhotos, hotelName, cityName, hotelId)
        }

        fun actionExperiments(): NavDirections {
            return MainNavDirections.actionExperiments()
        }

        fun actionClientFeatures(): NavDirections {
            return MainNavDirections.actionClientFeatures()
        }

        fun actionServerFeatures(): NavDirections {
            return MainNavDirections.actionServerFeatures()
        }

        fun actionAdminCookies(): NavDirections {
            return MainNavDirections.actionAdminCookies()
        }

        fun actionToAdmin(): NavDirections {
            return MainNavDirections.actionToAdmin()
        }

        fun actionServerSelection(): NavDirections {
            return MainNavDirections.actionServerSelection()
        }

        /**
         * sharedUri may be null and is forwarded without inspection.
         */
        fun actionToPriceCheck(sharedUri: Uri?): NavDirections {
            return MainNavDirections.actionToPriceCheck(sharedUri)
        }

        fun actionToDeleteAccount(): NavDirections {
            return MainNavDirections.actionToDeleteAccount()
        }

        fun actionToShowcase(): NavDirections {
            return MainNavDirections.actionToShowcase()
        }

        fun actionPasskeys(): NavDirections {
            return MainNavDirections.actionPasskeys()
        }

        fun actionLegalConsentSplash(): NavDirections {
            return MainNavDirections.actionLegalConsentSplash()
        }

        fun actionLegalConsentProfile(): NavDirections {
            return MainNavDirections.actionLegalConsentProfile()
        }
    }
}
