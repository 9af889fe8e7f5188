package com.pelratra.android.pricealerts.repo

/**
 * The user's price alerts.
 */
interface PriceAlertsRepository {
    /** Refreshes the stored price alerts, those of [tripId] only when it is given. */
    fun fetchPriceAlerts(tripId: String? = null)
}
