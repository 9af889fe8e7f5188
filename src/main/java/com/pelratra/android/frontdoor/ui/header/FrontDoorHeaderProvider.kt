/*
 * Builds the front-door header's title, subtitle and title color from the current user profile
 * read through kayakContext. provide fetches the profile once and passes the same value to both
 * text helpers, so title and subtitle agree on whether a user is signed in. The subtitle step
 * reads the welcome flag from initialFdState but writes it to frontDoorStorage, so calling provide
 * can change stored state.
 */
package com.pelratra.android.frontdoor.ui.header

import android.content.Context
import kayakcontext.KayakContext
import com.pelratra.android.core.user.model.business.UserProfile
import com.pelratra.android.R
import frontdoorstorage.FrontDoorStorage
import frontdoorstorage.InitialFdState

class FrontDoorHeaderProvider(
    private val context: Context,
    private val kayakContext: KayakContext,
    private val frontDoorStorage: FrontDoorStorage,
    private val initialFdState: InitialFdState,
) {

    // Signed-out users see the first-launch welcome subtitle only once.
    private fun getSubtitle(userProfile: UserProfile?): CharSequence {
        val subtitle = if (userProfile != null || initialFdState.welcomeMessageWasShown) {
            context.getString(R.string.FRONT_DOOR_HEADER_SUBTITLE)
        } else {
            // Only this branch writes the flag, so each provide call made for a signed-out user
            // while initialFdState still reports false writes it again.
            frontDoorStorage.welcomeMessageWasShown = true
            context.getString(
                R.string.FRONT_DOOR_HEADER_SUBTITLE_FIRST_LAUNCH,
                context.getString(R.string.BRAND_NAME)
            )
        }
        return subtitle
    }

    private fun getTitle(userProfile: UserProfile?): CharSequence {
        val firstName = userProfile?.firstName
        // A signed-in profile with no first name falls back to the plain greeting, the same as
        // signed out.
        val title = if (firstName != null) {
            context.getString(R.string.FRONT_DOOR_GREETING_WITH_NAME, firstName)
        } else {
            context.getString(R.string.FRONT_DOOR_GREETING)
        }
        return title
    }

fun provide(headerStyle: HeaderStyle): HeaderModel.Header {
    val userProfile = kayakContext.userResources.getCurrentUserProfile()
    // The title color is a color resource id: HeaderStyle.Transparent gets static white, and every
    // other style gets the app-content color.
    return HeaderModel.Header(
        title = getTitle(userProfile),
        subtitle = getSubtitle(userProfile),
        titleTextColor = if (headerStyle is HeaderStyle.Transparent) {
            R.color.foreground_white_static
        } else {
            R.color.elevation_app_content
        }
    )
    }
}
