package pricealerts

import com.pelratra.android.pricealerts.service.PriceAlertsService

/**
 * The price alerts a results screen follows: loaded, rebroadcast or deleted through the price
 * alerts service, whose broadcasts carry the outcome.
 */
class PriceAlertsRepository {

    fun fetchAlerts() = PriceAlertsService.fetchAlerts()

    fun fetchOrBroadcastAlerts() = PriceAlertsService.fetchOrBroadcastAlerts()

    fun deletePriceAlert(alertId: String) = PriceAlertsService.deleteAlert(alertId)
}
