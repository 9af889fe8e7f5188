package com.pelratra.android.common

import actions.FragmentActionHandler
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.appbase.LoginChallengeLauncher
import com.pelratra.android.appbase.LoginChallengeType
import com.pelratra.android.core.vestigo.model.payload.VestigoLoginPayloadEventInvoker
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Opens the login screen for [challengeType] from the screen that runs it.
 */
class LoginChallengeAction(
    private val challengeType: LoginChallengeType,
    private val eventInvoker: VestigoLoginPayloadEventInvoker,
) : FragmentActionHandler, KoinComponent {

    private val loginChallengeLauncher: LoginChallengeLauncher by inject()

    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        loginChallengeLauncher.launchLoginChallenge(activity, challengeType, eventInvoker)
    }
}
