/*
 * Shows one price alert row through the ViewModelBinding base, which calls bind with the row.
 * Click listeners are set once in init and reach the last bound row through the row field, so they
 * follow rebinding. A long press marks the row swiped and rebinds it at once, which shows the
 * delete and cancel buttons.
 */
package com.pelratra.android.databinding

import android.view.View
import android.widget.Button
import android.widget.Switch
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.pelratra.android.R
import com.pelratra.android.pricealerts.newpricealerts.models.PriceAlertListRow

/**
 * Binding of price_alerts_list_item: a [PriceAlertListRow]'s title and alert switch; a tap opens it, a long
 * press stands for the swipe that shows delete and cancel.
 */
class PriceAlertsListItemBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewModelBinding<PriceAlertListRow>(bindingComponent, root, PriceAlertListRow::class.java) {

    private val title = root.findViewById<TextView>(R.id.title)
    private val alertSwitch = root.findViewById<Switch>(R.id.alert_switch)
    private val expired = root.findViewById<TextView>(R.id.expired)
    private val deleteButton = root.findViewById<Button>(R.id.delete_button)
    private val cancelButton = root.findViewById<Button>(R.id.cancel_button)
    private var row: PriceAlertListRow? = null

    init {
        bindRoot(root)
        root.setOnClickListener { row?.onForegroundClicked() }
        root.setOnLongClickListener {
            row?.swiped = true
            bind(row)
            true
        }
        deleteButton.setOnClickListener { row?.onDeleteClicked() }
        cancelButton.setOnClickListener { row?.onCancelClicked() }
    }

    override fun bind(viewModel: PriceAlertListRow?) {
        row = viewModel
        val alert = viewModel?.alert
        title.text = viewModel?.title
        expired.visibility = if (viewModel?.isExpired == true) View.VISIBLE else View.GONE
        // The listener is removed before the checked state is set, so showing the alert's state
        // doesn't report a switch change; it is attached again afterwards.
        alertSwitch.setOnCheckedChangeListener(null)
        // A row with no alert hides the switch and leaves it unchecked.
        alertSwitch.visibility = if (alert != null) View.VISIBLE else View.GONE
        alertSwitch.isChecked = alert?.isActive == true
        alertSwitch.setOnCheckedChangeListener { _, isOn -> viewModel?.onSwitchChanged(isOn) }
        deleteButton.visibility = if (viewModel?.swiped == true) View.VISIBLE else View.GONE
        // Cancel is shown or hidden together with delete.
        cancelButton.visibility = deleteButton.visibility
    }
}
