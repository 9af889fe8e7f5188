package pricealerts

import android.content.Context
import android.content.Intent
import com.pelratra.android.MainNavDirections
import com.pelratra.android.navigation.MainActivityIntentBuilder

/**
 * Builds the intent of the screen that the price alerts and the account open from: the profile,
 * hosted by MainActivity.
 */
class PriceAlertIntentProvider(private val mainActivityIntentBuilder: MainActivityIntentBuilder) {

    fun buildIntent(context: Context): Intent =
        mainActivityIntentBuilder.buildMainActivityIntent(context, MainNavDirections.actionToProfile())
}
