package com.pelratra.android.streamingsearch.results.list.car

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.pelratra.android.common.data.tracking.TrackingPosition
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.item.AdapterItemViewHolder
import com.pelratra.android.search.cars.priceprediction.CarPricePrediction
import com.pelratra.android.search.common.inlinepricealertbanner.InlinePriceAlertAction
import com.pelratra.android.streamingsearch.results.list.car.v2.PricePredictionViewHolder
import dispatch.PriceAlertEventListener

/**
 * The holder of the car price prediction row at the top of the results (when the inline price
 * alert banner is off): the prediction is shown as the updated row shows it, in the header.
 */
class CarSearchResultRowModel(
    itemView: View,
    dispatcher: PriceAlertEventListener<InlinePriceAlertAction>,
    isAlertAvailable: LiveData<Boolean>,
    lifecycleOwner: LifecycleOwner,
) : AdapterItemViewHolder<CarPricePrediction>(itemView) {

    private val predictionHolder = PricePredictionViewHolder(itemView, dispatcher, isAlertAvailable, lifecycleOwner)

    override fun bind(data: CarPricePrediction) {
        predictionHolder.bindItem(UpdatedCarPricePrediction(data, TrackingPosition.HEADER))
    }
}
