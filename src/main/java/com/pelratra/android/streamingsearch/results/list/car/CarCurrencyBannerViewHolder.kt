/*
 * Fills the currency banner row with a message that names the item's display currency.
 */
package com.pelratra.android.streamingsearch.results.list.car

import android.view.View
import android.widget.TextView
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.AdapterItemViewHolder

/**
 * Tells that the car prices were converted into the selected display currency.
 */
class CarCurrencyBannerViewHolder(itemView: View) : AdapterItemViewHolder<CurrencyBannerDataItem>(itemView) {

    /**
     * Found once when the holder is built, so each bind only sets text.
     */
    private val message: TextView = itemView.findViewById(R.id.currencyBannerMessage)

    override fun bind(data: CurrencyBannerDataItem) {
        // displayCurrency fills the message string's placeholder.
        message.text = itemView.context.getString(R.string.CAR_CURRENCY_BANNER_MESSAGE, data.displayCurrency)
    }
}
