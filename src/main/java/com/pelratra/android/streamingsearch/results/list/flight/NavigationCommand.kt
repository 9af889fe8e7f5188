package com.pelratra.android.streamingsearch.results.list.flight

import com.pelratra.android.appbase.LoginChallengeType
import com.pelratra.android.core.vestigo.model.payload.VestigoLoginPayloadEventInvoker

/** A screen the flight results ask their host to open. */
sealed class NavigationCommand {
    /** The login screen, for the feature that needs a signed-in user. */
    class LoginChallenge(
        val loginChallengeType: LoginChallengeType,
        val loginEventInvoker: VestigoLoginPayloadEventInvoker,
    ) : NavigationCommand()
}
