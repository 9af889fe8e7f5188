package com.pelratra.android.streamingsearch.results.list.car

import com.pelratra.android.appbase.LoginChallengeType
import com.pelratra.android.core.vestigo.model.payload.VestigoLoginPayloadEventInvoker

/**
 * Commands the car results view model gives its screen.
 */
sealed class CarSearchResultsCommand {
    /** Open the login screen for [challengeType]; tracked as started by [invoker]. */
    data class StartLoginChallenge(
        val challengeType: LoginChallengeType,
        val invoker: VestigoLoginPayloadEventInvoker,
    ) : CarSearchResultsCommand()
}
