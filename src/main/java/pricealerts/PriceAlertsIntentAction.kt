package pricealerts

import android.content.Intent
import android.content.IntentFilter

/**
 * The broadcasts of the price alerts service: the alerts list loading or loaded, an alert added
 * or edited, an alert deleted.
 */
enum class PriceAlertsIntentAction {
    LOADING, LIST, ADDEDIT, DELETE;

    val action: String
        get() = "PriceAlertsService.ACTION_$name"

    fun matches(intent: Intent): Boolean = intent.action == action

    companion object {
        /** A filter taking each of the service's broadcasts. */
        fun intentFilter() = IntentFilter().apply { entries.forEach { addAction(it.action) } }
    }
}
