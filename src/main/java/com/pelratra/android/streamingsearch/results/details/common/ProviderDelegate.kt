/*
 * Draws flight provider rows in a provider list through the ViewHolderDelegate base. The delegate
 * claims an item only when it is a ProviderProviderDisplayDataItem whose provider, found through
 * the shared ProviderListDisplayAdapter, is a FlightProvider. Binding repeats that lookup to fill
 * the name, the price cell, the button label and the good-site flag.
 */
package com.pelratra.android.streamingsearch.results.details.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.ViewHolderDelegate
import com.pelratra.android.databinding.FlightsDetailsProviderLayoutBinding
import com.pelratra.android.streamingsearch.model.common.ProviderProviderDisplayDataItem
import com.pelratra.android.streamingsearch.model.flight.FlightProvider
import com.pelratra.android.streamingsearch.model.flight.FlightProviderProviderDisplayDataItem

/**
 * A flight provider's row (FlightsDetailsProviderLayoutBinding): the site's name, its price cell with the total for
 * all travelers, its good-site flag as the list sets it, and its book button.
 */
class ProviderDelegate(private val adapter: ProviderListDisplayAdapter) :
    ViewHolderDelegate<ProviderProviderDisplayDataItem, ProviderDelegate.FlightProviderViewHolder>(
        R.layout.streamingsearch_flights_details_providers_providerlayout, ProviderProviderDisplayDataItem::class.java
    ) {

    class FlightProviderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The binding is made once per holder, so each later bind reuses the views it already
         * found.
         */
        val binding: FlightsDetailsProviderLayoutBinding = FlightsDetailsProviderLayoutBinding.bind(view)
    }

    /**
     * The superclass type check runs first, and && skips the cast for any object of another type.
     */
    override fun handlesDataObject(obj: Any?) = super.handlesDataObject(obj) && adapter.findProvider(cast(obj)) is FlightProvider

    override fun createViewHolder(view: View) = FlightProviderViewHolder(view)

    override fun onBindViewHolder(viewHolder: FlightProviderViewHolder, item: ProviderProviderDisplayDataItem) {
        // This cast holds because handlesDataObject accepted the item only after the same lookup
        // returned a FlightProvider.
        val provider = adapter.findProvider(item) as FlightProvider
        val binding = viewHolder.binding
        binding.name.text = provider.name
        binding.priceLayout.configure(provider, item, false, true)
        // Items marked as a book button get the book label; every other item gets the view-deal
        // label.
        binding.bookingButton.configure(if (item.isBookButton) R.string.CAR_PROVIDER_ACTION_BOOK else R.string.CAR_PROVIDER_ACTION_VIEW_DEAL)
        // Only flight display items carry a quality flag visibility; for any other item the flag
        // is hidden.
        binding.goodSite.visibility = (item as? FlightProviderProviderDisplayDataItem)?.qualityFlagVisibility ?: View.GONE
    }
}
