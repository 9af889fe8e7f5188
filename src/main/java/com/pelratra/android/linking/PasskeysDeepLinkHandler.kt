/*
 * Sends deep links whose path starts with the passkeys prefix to the passkeys screen, building a
 * back stack under it. handles decides whether this handler takes the link. constructIntent stacks
 * four intents in a fixed order, so that pressing back leaves passkeys and then goes through
 * account and profile to the front door. The three intent builders come from Koin through lazy
 * injection, so each is looked up when it is first used.
 */
package com.pelratra.android.linking

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.TaskStackBuilder
import com.pelratra.android.MainNavDirections
import com.pelratra.android.frontdoor.FrontDoorNavigator
import com.pelratra.android.navigation.MainActivityIntentBuilder
import com.pelratra.android.profile.account.AccountActivity
import pricealerts.PriceAlertIntentProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class PasskeysDeepLinkHandler(val context: Context) :
    DeepLinkHandler(context),
    KoinComponent {
    /**
     * Supplies the second intent in the stack, which opens under the account screen.
     */
    private val profileIntentFactory: PriceAlertIntentProvider by inject()
    private val mainActivityIntentBuilder: MainActivityIntentBuilder by inject()
    private val frontDoorIntentFactory: FrontDoorNavigator by inject()

    override fun handles(uri: Uri?): Boolean {
        // The match is decided on the path prefix alone; the host and query are not checked here.
        return pathStartsWith(uri, buildConfigHelper.deepLinkPasskeysPrefix)
    }

    override fun constructIntent(uri: Uri?): Array<Intent> {
        // Back stack: front door, profile, account, then the passkeys screen on top.
        val instance = TaskStackBuilder.create(context)
        instance.addNextIntent(frontDoorIntentFactory.buildIntent(context))
        instance.addNextIntent(profileIntentFactory.buildIntent(applicationContext))
        instance.addNextIntent(Intent(applicationContext, AccountActivity::class.java))
        instance.addNextIntent(
            mainActivityIntentBuilder.buildMainActivityIntent(
                context,
                MainNavDirections.actionPasskeys(),
                null,
                false,
            ),
        )
        // The array is ordered from bottom to top: index 0 is the front door root, and the
        // passkeys intent comes last.
        return instance.intents
    }
}
