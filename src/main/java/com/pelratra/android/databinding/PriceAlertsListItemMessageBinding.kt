/*
 * Shows a price alert message row through the ViewModelBinding base. The button's listener is set
 * once and calls whichever row was bound last.
 */
package com.pelratra.android.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.pelratra.android.R
import com.pelratra.android.pricealerts.newpricealerts.models.PriceAlertMessageRow

/**
 * Binding of price_alerts_list_item_message: a [PriceAlertMessageRow]'s message, if it has one, and
 * its button.
 */
class PriceAlertsListItemMessageBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewModelBinding<PriceAlertMessageRow>(bindingComponent, root, PriceAlertMessageRow::class.java) {

    private val message = root.findViewById<TextView>(R.id.message)
    private val button = root.findViewById<Button>(R.id.action_button)
    private var item: PriceAlertMessageRow? = null

    init {
        bindRoot(root)
        button.setOnClickListener { item?.onButtonClicked() }
    }

    override fun bind(viewModel: PriceAlertMessageRow?) {
        item = viewModel
        // A null row is stored but returns before the views are touched, so they keep the previous
        // row's text.
        val row = item ?: return
        // A row with no message id hides the message; the button text is a string resource id and
        // is set for every non-null row.
        message.visibility = if (row.messageId != null) View.VISIBLE else View.GONE
        row.messageId?.let(message::setText)
        button.setText(row.buttonTextId)
    }
}
