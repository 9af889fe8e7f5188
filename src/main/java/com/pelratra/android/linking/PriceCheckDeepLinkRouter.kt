/*
 * Routes price check links to an intent array instead of starting activities. A link is taken on
 * the price check path prefix or on a host equal to the price check host. With the feature on, the
 * link is attached to the price check intent. Otherwise, or when the factory returns null, the
 * result is a single main activity intent.
 */
package com.pelratra.android.linking

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.TaskStackBuilder
import com.pelratra.android.common.AppConfig
import com.pelratra.android.streamingsearch.params.FrontDoorHelper
import intents.PriceCheckIntentFactory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class PriceCheckDeepLinkRouter(context: Context) : DeepLinkHandler(context), KoinComponent {
    private val priceCheckIntentFactory: PriceCheckIntentFactory by inject()
    private val appConfig: AppConfig by inject()

    override fun handles(uri: Uri?): Boolean {
        return pathStartsWith(uri, buildConfigHelper.deepLinkPriceCheckPrefix) || uri?.host == buildConfigHelper.priceCheckHost
    }

    override fun constructIntent(uri: Uri): Array<Intent> {
        // Falls back to the main activity when the feature is off or no intent could be built.
        return if (appConfig.Feature_Price_Check()) {
            // The elvis return leaves constructIntent at once with the main activity fallback,
            // skipping the stack below.
            val returnActivityIntent = priceCheckIntentFactory.buildIntent(applicationContext) ?: return arrayOf(
                Intent(
                    applicationContext,
                    FrontDoorHelper.mainActivityClass,
                ),
            )
            // Passes the original link on so the target activity can read it from the intent data.
            returnActivityIntent.data = uri
            val intentBuilder = TaskStackBuilder.create(applicationContext)
            intentBuilder.addNextIntent(returnActivityIntent)
            // Holds just the one price check intent, with no parent screens beneath it.
            intentBuilder.intents
        } else {
            arrayOf(Intent(applicationContext, FrontDoorHelper.mainActivityClass))
        }
    }
}
