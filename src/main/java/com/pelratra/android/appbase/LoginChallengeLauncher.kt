/*
 * Declares how callers start a login challenge from an Activity or a Fragment, tagged with a
 * LoginChallengeType and an event invoker. It also offers a suspending entry point for the
 * login-type-disabled case.
 */
package com.pelratra.android.appbase

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.pelratra.android.core.vestigo.model.payload.VestigoLoginPayloadEventInvoker

interface LoginChallengeLauncher {
    @Deprecated("Use the overload that takes an ActivityResultLauncher.")
    fun launchLoginChallenge(
        activity: Activity,
        challengeType: LoginChallengeType,
        eventInvoker: VestigoLoginPayloadEventInvoker,
        loginHints: Array<String?>? = null,
        obfuscatedEmail: String? = null,
    )

    fun launchLoginChallenge(
        activity: Activity,
        challengeType: LoginChallengeType,
        eventInvoker: VestigoLoginPayloadEventInvoker,
        loginHints: Array<String?>? = null,
        obfuscatedEmail: String? = null,
        resultLauncher: ActivityResultLauncher<Intent>?,
    )

    @Deprecated("Use the overload that takes an ActivityResultLauncher.")
    fun launchLoginChallenge(
        fragment: Fragment,
        challengeType: LoginChallengeType,
        eventInvoker: VestigoLoginPayloadEventInvoker,
        loginHints: Array<String?>? = null,
        obfuscatedEmail: String? = null,
    )

    suspend fun launchLoginChallengeForLoginTypeDisabled()
}
