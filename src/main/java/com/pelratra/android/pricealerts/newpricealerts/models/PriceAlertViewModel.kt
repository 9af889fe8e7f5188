package com.pelratra.android.pricealerts.newpricealerts.models

import actions.FragmentActionHandler
import com.pelratra.android.BR
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.trips.models.base.PriceAlertSortable
import java.time.Instant

/**
 * A price alert's row: what it watches ([title], its [details]), its on/off switch, a tap that opens its
 * search ([openAction], none where the list can't start that search), and, once [swiped], delete or cancel.
 */
class PriceAlertViewModel<T>(
    override val alert: PriceAlert,
    val details: T,
    override val title: String,
    override val isExpired: Boolean,
    val openAction: FragmentActionHandler?,
    private val switchAction: (PriceAlert, Boolean) -> Unit,
    private val foregroundClick: (PriceAlertViewModel<*>) -> Unit,
    private val deleteClicked: (PriceAlert) -> Unit,
    private val cancelClicked: (PriceAlertViewModel<*>) -> Unit,
) : AdapterItem, PriceAlertSortable, PriceAlertListRow {

    override var swiped = false

    val alertId: String?
        get() = alert.id

    override val sortableCreationInstant: Instant?
        get() = alert.createdAt?.let(Instant::parse)

    override val bindingGenerator: AdapterItem.BindingGenerator
        get() = AdapterItem.BindingGenerator(R.layout.price_alerts_list_item, BR.viewModel)

    /** The same row for the alert as the server now has it. */
    fun updateAlert(alert: PriceAlert) =
        PriceAlertViewModel(alert, details, title, isExpired, openAction, switchAction, foregroundClick, deleteClicked, cancelClicked)

    override fun onSwitchChanged(isOn: Boolean) = switchAction(alert, isOn)

    override fun onForegroundClicked() = foregroundClick(this)

    override fun onDeleteClicked() = deleteClicked(alert)

    override fun onCancelClicked() = cancelClicked(this)
}
