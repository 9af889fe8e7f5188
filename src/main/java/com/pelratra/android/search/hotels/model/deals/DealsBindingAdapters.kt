package com.pelratra.android.search.hotels.model.deals

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelratra.android.search.hotels.model.deals.models.PriceDetailsModel
import com.pelratra.android.search.hotels.model.deals.models.PriceModel

/** Binding adapters of a deal row's price and what the price is. */
object DealsBindingAdapters {

    @JvmStatic
    fun setPrice(view: TextView, price: PriceModel?) {
        view.text = price?.priceText
    }

    /** The price option's words (per night, with taxes...) in the price's colour. */
    @JvmStatic
    fun setPriceDetails(view: TextView, details: PriceDetailsModel?) {
        details ?: return
        view.text = details.priceOptionsHotels.getPriceSubtitle(view.context)
        view.setTextColor(ContextCompat.getColor(view.context, details.priceColorRes))
    }
}
