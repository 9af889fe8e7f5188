package pricealerts

import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.trips.models.details.events.EventDetails

/** Matches a trip's saved item to the price alert that watches it. */
class PriceAlertUtils {

    /** The alert of [alerts] whose id the saved [event] names, if any. */
    fun getAlertFor(event: EventDetails, alerts: List<PriceAlert>): PriceAlert? =
        event.alertId?.let { id -> alerts.firstOrNull { it.id == id } }
}
