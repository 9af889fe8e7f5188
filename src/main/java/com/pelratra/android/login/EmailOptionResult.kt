package com.pelratra.android.login

import com.pelratra.android.core.vestigo.model.payload.VestigoLoginPayloadEventInvoker

/**
 * The user picked email login: opens the email login screen with the known email, if any. A
 * re-login submits that email at once and is attributed to [invoker]; otherwise the screen's own
 * event invoker is used.
 */
class EmailOptionResult(
    private val isRelogin: Boolean = false,
    private val email: String?,
    private val invoker: VestigoLoginPayloadEventInvoker? = null,
) {
    fun execute(activity: LoginSignupActivity, helper: SocialLoginHelper) {
        helper.startLoginWithEmail(
            activity,
            email,
            invoker?.name ?: activity.eventInvoker,
            null,
            submitOnStart = isRelogin && email != null,
        )
    }
}
