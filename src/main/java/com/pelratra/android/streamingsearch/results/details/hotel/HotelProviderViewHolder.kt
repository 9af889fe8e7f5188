package com.pelratra.android.streamingsearch.results.details.hotel

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.R
import com.pelratra.android.core.util.castContextTo
import com.pelratra.android.search.hotels.model.HotelProvider
import com.pelratra.android.streamingsearch.results.details.common.ProviderListDisplayAdapter
import com.pelratra.android.streamingsearch.results.details.common.ProviderListItemPrice

/**
 * A booking site's row in a stay's provider list: the site's name and its price as the price option
 * shows it; a tap shows the offer's terms (HotelProviderDisplayDisclaimerDialog) before its booking page.
 */
class HotelProviderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val name: TextView = view.findViewById(R.id.providerName)
    private val price: ProviderListItemPrice = view.findViewById(R.id.priceLayout)

    fun bind(
        adapter: ProviderListDisplayAdapter,
        provider: HotelProvider?,
        extraPayloadKey: String?,
        isLogoDisplayed: Boolean,
        dayCount: Int,
        roomCount: Int,
        isBookButton: Boolean,
        index: Int,
    ) {
        name.text = provider?.name
        provider ?: return
        price.configure(provider, roomCount, dayCount)
        itemView.setOnClickListener {
            val activity = it.context.castContextTo(FragmentActivity::class.java) ?: return@setOnClickListener
            HotelProviderDisplayDisclaimerDialog.show(activity.supportFragmentManager, provider, HotelResultDetailsActivity.WHICH_TAB_PROVIDERS)
        }
    }
}
