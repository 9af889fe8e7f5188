/*
 * Binds a booking site's row by making a new HotelProviderDealViewModel on each bind and handing
 * it to the row's data binding. The binding is taken from the view when the holder is made, so the
 * view must come from a data-binding layout. The stay id comes from the adapter's request.
 */
package com.pelratra.android.streamingsearch.results.details.hotel

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.core.util.castContextTo
import com.pelratra.android.databinding.HotelDealsItemBinding
import com.pelratra.android.search.hotels.model.HotelProvider
import com.pelratra.android.search.hotels.model.StaysSearchRequest
import com.pelratra.android.streamingsearch.results.details.common.ProviderListDisplayAdapter

/**
 * A booking site's row in a stay's provider list: the site's deal row (HotelDealsItemBinding over
 * its HotelProviderDealViewModel).
 */
class HotelProviderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * A view with no data binding fails here, when the holder is created.
     */
    private val binding: HotelDealsItemBinding = DataBindingUtil.bind(view)!!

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
        // The model needs a FragmentActivity for its dialogs and the binding's lifecycle; under
        // any other context the row keeps its old content.
        val activity = itemView.context.castContextTo(FragmentActivity::class.java) ?: return
        val model = provider?.let {
            // The cast throws if the request is null or not a StaysSearchRequest, so the adapter's
            // request must be set before rows bind.
            val hotelId = (adapter.request as StaysSearchRequest).pinnedResultId
            HotelProviderDealViewModel(activity, it, hotelId, dayCount, roomCount, isBookButton, isLogoDisplayed, index)
        }
        binding.lifecycleOwner = activity
        // With no provider there is no model, and the binding keeps its previous value.
        binding.setVariable(model?.bindingGenerator?.variableId ?: return, model)
        // Runs the bindings now, so a recycled row shows the new deal at once.
        binding.executePendingBindings()
    }
}
