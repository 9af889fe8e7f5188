package com.pelratra.android.databinding

import android.view.View
import android.widget.Button
import android.widget.Switch
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.pelratra.android.R
import com.pelratra.android.pricealerts.newpricealerts.models.PriceAlertViewModel
import com.pelratra.android.pricealerts.newpricealerts.models.SavedEventViewModel

/**
 * Binding of price_alerts_list_item: a [PriceAlertViewModel]'s or [SavedEventViewModel]'s title and
 * alert switch; a tap opens it, a long press stands for the swipe that shows delete and cancel.
 */
class PriceAlertsListItemBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewModelBinding<Any>(bindingComponent, root, Any::class.java) {

    private val title = root.findViewById<TextView>(R.id.title)
    private val alertSwitch = root.findViewById<Switch>(R.id.alert_switch)
    private val expired = root.findViewById<TextView>(R.id.expired)
    private val deleteButton = root.findViewById<Button>(R.id.delete_button)
    private val cancelButton = root.findViewById<Button>(R.id.cancel_button)
    private var item: Any? = null

    init {
        bindRoot(root)
        root.setOnClickListener {
            when (val row = item) {
                is PriceAlertViewModel<*> -> row.onForegroundClicked()
                is SavedEventViewModel<*> -> row.onForegroundClicked()
            }
        }
        root.setOnLongClickListener {
            when (val row = item) {
                is PriceAlertViewModel<*> -> row.swiped = true
                is SavedEventViewModel<*> -> row.swiped = true
            }
            bind(item)
            true
        }
        deleteButton.setOnClickListener {
            when (val row = item) {
                is PriceAlertViewModel<*> -> row.onDeleteClicked()
                is SavedEventViewModel<*> -> row.onDeleteClicked()
            }
        }
        cancelButton.setOnClickListener {
            when (val row = item) {
                is PriceAlertViewModel<*> -> row.onCancelClicked()
                is SavedEventViewModel<*> -> row.onCancelClicked()
            }
        }
    }

    override fun bind(viewModel: Any?) {
        item = viewModel
        val row = item
        val alert = (row as? PriceAlertViewModel<*>)?.alert ?: (row as? SavedEventViewModel<*>)?.alert
        val swiped = (row as? PriceAlertViewModel<*>)?.swiped ?: (row as? SavedEventViewModel<*>)?.swiped ?: false
        title.text = (row as? PriceAlertViewModel<*>)?.title ?: (row as? SavedEventViewModel<*>)?.title
        expired.visibility = if ((row as? PriceAlertViewModel<*>)?.isExpired == true) View.VISIBLE else View.GONE
        alertSwitch.setOnCheckedChangeListener(null)
        alertSwitch.visibility = if (alert != null) View.VISIBLE else View.GONE
        alertSwitch.isChecked = alert?.isActive == true
        alertSwitch.setOnCheckedChangeListener { _, isOn ->
            when (row) {
                is PriceAlertViewModel<*> -> row.onSwitchChanged(isOn)
                is SavedEventViewModel<*> -> row.onSwitchChanged(isOn)
            }
        }
        deleteButton.visibility = if (swiped) View.VISIBLE else View.GONE
        cancelButton.visibility = deleteButton.visibility
    }
}
