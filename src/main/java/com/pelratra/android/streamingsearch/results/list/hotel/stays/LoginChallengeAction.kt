/*
 * Defines the single login challenge action, which carries the challenge type to launch together
 * with the event invoker that goes with that launch.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.stays

import uiactions.LoginAction
import com.pelratra.android.appbase.LoginChallengeType
import com.pelratra.android.core.vestigo.model.payload.VestigoLoginPayloadEventInvoker

sealed interface LoginChallengeAction : LoginAction {
    data class LaunchLoginChallenge(
        val challengeType: LoginChallengeType,
        val eventInvoker: VestigoLoginPayloadEventInvoker
    ) : LoginChallengeAction
}
