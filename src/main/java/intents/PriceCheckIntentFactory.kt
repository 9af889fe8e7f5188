package intents

import android.content.Context
import android.content.Intent
import com.pelratra.android.MainNavDirections
import com.pelratra.android.navigation.MainActivityIntentBuilder

/**
 * Builds the intent of the price check screen, hosted by MainActivity; a caller may set the link
 * that opened it as the intent's data.
 */
class PriceCheckIntentFactory(private val mainActivityIntentBuilder: MainActivityIntentBuilder) {

    fun buildIntent(context: Context): Intent =
        mainActivityIntentBuilder.buildMainActivityIntent(context, MainNavDirections.actionToPriceCheck(null))
}
