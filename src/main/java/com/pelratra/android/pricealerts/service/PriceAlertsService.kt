/*
 * Each public call subscribes one server request on the io scheduler and returns at once. A
 * success updates the shared alerts field and broadcasts it, and an error goes through fail, which
 * logs and re-broadcasts the cached alerts marked with the failed action. Add and delete patch the
 * cached list instead of reloading it. The repository and context are looked up through Koin on
 * every access, so Koin has to be started before any call.
 */
package com.pelratra.android.pricealerts.service

import android.content.Context
import android.content.Intent
import com.pelratra.android.core.util.Logger
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.model.PriceAlertCreationRequest
import com.pelratra.android.pricealerts.repo.PriceAlertsRepository
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.java.KoinJavaComponent
import pricealerts.PriceAlertsIntentAction

/**
 * Runs the price alert requests on the app's server and broadcasts each outcome (within the app)
 * as a [PriceAlertsIntentAction] with the [PriceAlertsState] under [EXTRA_STATE]; the alerts last
 * loaded are kept for a later broadcast.
 */
object PriceAlertsService {

    const val EXTRA_STATE = "PriceAlertsService.EXTRA_STATE"
    const val EXTRA_ADDED_OR_EDITED_ALERT = "PriceAlertsService.EXTRA_ADDED_OR_EDITED_ALERT"

    /**
     * Written from io threads and read from the caller's thread; add and delete change it inside a
     * lock on this object, so two results arriving together both land.
     */
    @Volatile
    private var alerts: List<PriceAlert>? = null

    private val repository: PriceAlertsRepository
        get() = KoinJavaComponent.get(PriceAlertsRepository::class.java)

    private val context: Context
        get() = KoinJavaComponent.get(Context::class.java)

    @JvmStatic
    fun addAlert(request: PriceAlertCreationRequest) {
        repository.addPriceAlert(request).subscribeOn(Schedulers.io()).subscribe({ alert ->
            synchronized(this) { alerts = alerts.orEmpty() + alert }
            // The created alert rides along under EXTRA_ADDED_OR_EDITED_ALERT, so a receiver can
            // tell which alert changed.
            broadcast(PriceAlertsIntentAction.ADDEDIT, PriceAlertsState(alerts, null)) { putExtra(EXTRA_ADDED_OR_EDITED_ALERT, alert) }
        }, { fail(PriceAlertsIntentAction.ADDEDIT, it) })
    }

    @JvmStatic
    fun deleteAlert(alertId: String) {
        repository.deletePriceAlert(alertId).subscribeOn(Schedulers.io()).subscribe({
            // An id not in the list leaves the list as it was; if nothing was loaded yet, the
            // field becomes an empty list and fetchOrBroadcastAlerts then treats the alerts as
            // loaded.
            synchronized(this) { alerts = alerts.orEmpty().filter { it.id != alertId } }
            broadcast(PriceAlertsIntentAction.DELETE, PriceAlertsState(alerts, null))
        }, { fail(PriceAlertsIntentAction.DELETE, it) })
    }

    @JvmStatic
    fun fetchAlerts() {
        // LOADING carries whatever is cached, which is null before the first load.
        broadcast(PriceAlertsIntentAction.LOADING, PriceAlertsState(alerts, null))
        repository.listPriceAlerts().subscribeOn(Schedulers.io()).subscribe({
            alerts = it
            broadcast(PriceAlertsIntentAction.LIST, PriceAlertsState(it, null))
        }, { fail(PriceAlertsIntentAction.LIST, it) })
    }

    /** Broadcasts the alerts already loaded, or loads them first. */
    @JvmStatic
    fun fetchOrBroadcastAlerts() {
        // One read of the volatile field, so the null check and the broadcast see the same list.
        val loaded = alerts
        if (loaded == null) fetchAlerts() else broadcast(PriceAlertsIntentAction.LIST, PriceAlertsState(loaded, null))
    }

    private fun fail(action: PriceAlertsIntentAction, error: Throwable) {
        Logger.error("PriceAlertsService", "Price alert ${action.name} failed", error)
        // The broadcast state keeps the last good alerts and only adds the failed action.
        broadcast(action, PriceAlertsState(alerts, action))
    }

    private fun broadcast(action: PriceAlertsIntentAction, state: PriceAlertsState, extras: Intent.() -> Unit = {}) {
        // setPackage limits delivery to receivers in this app's own package.
        context.sendBroadcast(Intent(action.action).setPackage(context.packageName).putExtra(EXTRA_STATE, state).apply(extras))
    }
}
