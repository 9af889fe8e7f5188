/*
 * Carries out a parsed price check action by starting the price check screen itself from the
 * activity context. A feature flag gates it. When the flag is off, the handler starts nothing and
 * returns NotHandledResult instead.
 */
package com.pelratra.android.linking

import android.content.Context
import androidx.core.app.TaskStackBuilder
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.deeplink.action.DeepLinkActionHandler
import com.pelratra.android.core.deeplink.action.DeepLinkActionResult
import intents.PriceCheckIntentFactory

internal class PriceCheckDeepLinkActionHandler(
    private val priceCheckIntentFactory: PriceCheckIntentFactory,
    private val appConfig: AppConfig,
) : DeepLinkActionHandler<PriceCheckDeepLinkAction> {
    /**
     * Names the action type this handler accepts, so it is only given PriceCheckDeepLinkAction
     * values.
     */
    override val actionClass: Class<PriceCheckDeepLinkAction> = PriceCheckDeepLinkAction::class.java

    override suspend fun handleAction(action: PriceCheckDeepLinkAction, activityContext: Context): DeepLinkActionResult {
        return if (appConfig.Feature_Price_Check()) {
            val returnActivityIntent = priceCheckIntentFactory.buildIntent(activityContext)
            // The activity is started here, so the returned result only reports what happened and
            // carries no intent.
            TaskStackBuilder.create(activityContext)
                .addNextIntent(returnActivityIntent)
                .startActivities()
            DeepLinkActionResult.HandledResult
        } else {
            DeepLinkActionResult.NotHandledResult()
        }
    }
}
