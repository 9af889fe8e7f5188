/*
 * Binds the car-sharing banner row by formatting the result count from CarSharingData into a
 * localized string, and makes the whole banner call the constructor's callback when tapped. The
 * listener is replaced on each bind, so a recycled view keeps just one.
 */
package com.pelratra.android.streamingsearch.results.list.car

import android.view.View
import com.pelratra.android.AppResources
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.AdapterItemViewHolder
import com.pelratra.android.databinding.CarSharingBannerBinding
import com.pelratra.android.search.cars.streamingsearch.CarSharingData

class CarSharingViewHolder(itemView: View, private val callback: () -> Unit) :
    AdapterItemViewHolder<CarSharingData>(itemView) {

    private val binding = CarSharingBannerBinding.bind(itemView)

    override fun bind(data: CarSharingData) {
        binding.carSharingCount.text = itemView.context.getString(
            AppResources.StringResources.CAR_SHARING_BANNER_RESULT_COUNT,
            data.carSharingResultCount,
        )

        binding.root.setOnClickListener { callback() }
    }
}
