package com.pelratra.android.pricealerts.newpricealerts.models

import actions.FragmentActionHandler
import com.pelratra.android.BR
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AdapterItem
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.trips.models.base.PriceAlertSortable
import com.pelratra.android.trips.models.details.events.EventDetails
import java.time.Instant

/**
 * A trip's saved item's row: what was saved ([title]), the switch of the price alert that watches it
 * ([alert], if one does), a tap that opens its trip ([openAction]), and, once [swiped], delete or cancel.
 */
class SavedEventViewModel<T : EventDetails>(
    val event: T,
    override val alert: PriceAlert?,
    override val title: String,
    val openAction: FragmentActionHandler,
    private val toggleAlertAction: (PriceAlert, Boolean) -> Unit,
    private val foregroundClick: (SavedEventViewModel<*>) -> Unit,
    private val deleteClicked: (Int) -> Unit,
    private val cancelClicked: (SavedEventViewModel<*>) -> Unit,
) : AdapterItem, PriceAlertSortable, PriceAlertListRow {

    override var swiped = false

    val id: Int
        get() = event.tripEventId

    val alertId: String?
        get() = alert?.id

    override val sortableCreationInstant: Instant?
        get() = event.modifiedDate.takeIf { it > 0 }?.let(Instant::ofEpochMilli)

    override val bindingGenerator: AdapterItem.BindingGenerator
        get() = AdapterItem.BindingGenerator(R.layout.price_alerts_list_item, BR.viewModel)

    /** The same row with its alert as the server now has it. */
    fun updateAlert(alert: PriceAlert) =
        SavedEventViewModel(event, alert, title, openAction, toggleAlertAction, foregroundClick, deleteClicked, cancelClicked)

    override fun onSwitchChanged(isOn: Boolean) {
        alert?.let { toggleAlertAction(it, isOn) }
    }

    override fun onForegroundClicked() = foregroundClick(this)

    override fun onDeleteClicked() = deleteClicked(id)

    override fun onCancelClicked() = cancelClicked(this)
}
