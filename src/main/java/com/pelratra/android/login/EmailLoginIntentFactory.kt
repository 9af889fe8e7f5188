/*
 * Builds an Intent that opens the main activity and navigates straight to the email login
 * destination. It passes the given email, event invoker and activity info through the generated
 * navigation directions to MainActivityIntentBuilder.
 */
package com.pelratra.android.login

import android.content.Context
import android.content.Intent
import com.pelratra.android.MainNavDirections
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo
import com.pelratra.android.navigation.MainActivityIntentBuilder

class EmailLoginIntentFactory(
    private val mainActivityIntentBuilder: MainActivityIntentBuilder,
) {

    fun buildIntent(
        context: Context,
        email: String?,
        eventInvoker: String?,
        vestigoActivityInfo: VestigoActivityInfo?,
        submitOnStart: Boolean = false,
    ): Intent {
        // The Facebook token argument is always null here, and submitOnStart stays false unless
        // the caller asks otherwise.
        val navDirections = MainNavDirections.actionToEmailLogin(
            email = email,
            facebookAccessTokenString = null,
            eventInvoker = eventInvoker,
            vestigoActivityInfo = vestigoActivityInfo,
            submitOnStart = submitOnStart,
        )

        return mainActivityIntentBuilder.buildMainActivityIntent(
            context = context,
            navDirections = navDirections,
        )
    }
}
