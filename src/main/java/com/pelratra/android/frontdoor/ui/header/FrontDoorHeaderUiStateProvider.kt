package com.pelratra.android.frontdoor.ui.header

import androidx.lifecycle.asFlow
import kayakcontext.KayakContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The front door header of the app's own style: the greeting of the user's profile, the login
 * button while signed out and the profile picture once the profile is known.
 */
class FrontDoorHeaderUiStateProvider(
    private val headerProvider: FrontDoorHeaderProvider,
    private val kayakContext: KayakContext,
) : HeaderUiStateProvider {

    override fun provide(scope: CoroutineScope): StateFlow<HeaderModel> =
        kayakContext.userResources.getUserProfileLiveData().asFlow()
            .map { headerFor(it != null) }
            .stateIn(scope, SharingStarted.Eagerly, headerFor(kayakContext.userResources.getCurrentUserProfile() != null))

    private fun headerFor(hasProfile: Boolean) = HeaderModel(
        style = HeaderStyle.Default,
        greetingMessage = headerProvider.provide(HeaderStyle.Default),
        loginButtonVisible = !hasProfile,
        profilePictureVisible = hasProfile,
    )
}
