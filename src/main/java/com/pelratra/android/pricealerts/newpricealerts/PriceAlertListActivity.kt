/*
 * Binds the price alerts screen's list to its view model. onCreate attaches the adapter, then
 * observes the rows, the error row, the loading view and the one-off events of the view model's
 * shared PriceAlertsLiveData, and asks for the alerts only on a fresh start. The action and
 * expired-dialog events are reset to null as they are handled, and their observers ignore null, so
 * a value seen again does nothing.
 */
package com.pelratra.android.pricealerts.newpricealerts

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.R
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterDelegate
import com.pelratra.android.databinding.identityDiff
import com.pelratra.android.pricealerts.newpricealerts.models.ErrorItemViewModel
import com.pelratra.android.pricealerts.newpricealerts.models.PriceAlertListViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The price alerts screen that the price alert links open above the profile: the rows of
 * [PriceAlertListViewModel] (the account's price alerts and trips' saved items, newest first, the
 * first four until all are shown), its alerts' switches, deletion and renewal, and the actions it posts.
 */
class PriceAlertListActivity : BaseActivity() {

    private val viewModel: PriceAlertListViewModel by viewModel()
    private val adapter = AdapterDelegate(identityDiff())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.price_alert_list_activity)
        val list = findViewById<RecyclerView>(R.id.price_alerts_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        val liveData = viewModel.liveData
        // A new list replaces an error row.
        viewModel.priceAlerts.observe(this) { adapter.updateItems(it, withoutAnimation = true) }
        liveData.showErrorItem.observe(this) { error ->
            error ?: return@observe
            // Puts the new error first and drops any earlier error row, so the list shows at most
            // one; the other rows stay as they are.
            adapter.updateItems(listOf(error) + adapter.items.filterNot { it is ErrorItemViewModel }, withoutAnimation = true)
        }
        liveData.loadingViewVisibility.observe(this) { findViewById<View>(R.id.price_alerts_loading).visibility = it }
        liveData.showAlertAction.observe(this) { action ->
            action ?: return@observe
            // Reset before running, so that the value a new observer receives after the screen is
            // recreated does not run the action again.
            liveData.showAlertAction.value = null
            action.execute(this, null)
        }
        liveData.showExpiredDialog.observe(this) { alert ->
            alert ?: return@observe
            liveData.showExpiredDialog.value = null
            AlertDialog.Builder(this)
                .setMessage(R.string.PRICE_ALERTS_EXPIRED)
                .setPositiveButton(R.string.PRICE_ALERTS_RENEW) { _, _ -> viewModel.renewAlert(alert) }
                .setNegativeButton(R.string.PRICE_ALERTS_CANCEL, null)
                .show()
        }
        // Rebinds the row so it slides back in full; a row no longer in the list (index -1) is
        // skipped.
        liveData.slideForegroundInEvent.observe(this) { row ->
            adapter.items.indexOf(row).takeIf { it >= 0 }?.let(adapter::notifyItemChanged)
        }
        viewModel.showNoInternetDialogCommand.observe(this) { showNoInternetDialog() }
        viewModel.showUnexpectedErrorDialogCommand.observe(this) { showUnexpectedErrorDialog() }
        // After recreation the retained view model still holds its rows, which the observers above
        // receive again, so they are not reloaded.
        if (savedInstanceState == null) viewModel.loadPriceAlerts()
    }
}
