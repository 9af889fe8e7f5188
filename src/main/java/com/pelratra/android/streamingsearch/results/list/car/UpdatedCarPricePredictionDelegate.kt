/*
 * Registers a recycler-view item definition that binds UpdatedCarPricePrediction items to the
 * updated price-prediction layout, with each row built by the v2 PricePredictionViewHolder.
 */
package com.pelratra.android.streamingsearch.results.list.car

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.pelratra.android.AppResources
import com.pelratra.android.core.ui.tooling.widget.recyclerview.AdapterItemDefinition
import com.pelratra.android.search.common.inlinepricealertbanner.InlinePriceAlertAction
import com.pelratra.android.streamingsearch.results.list.car.v2.PricePredictionViewHolder
import dispatch.PriceAlertEventListener

/**
 * Takes the same three dependencies as CarPricePredictionDelegate and passes them directly to each
 * PricePredictionViewHolder that the factory lambda creates.
 */
internal class UpdatedCarPricePredictionDelegate(
    private val dispatcher: PriceAlertEventListener<InlinePriceAlertAction>,
    private val isAlertAvailable: LiveData<Boolean>,
    private val lifecycleOwner: LifecycleOwner
) : AdapterItemDefinition<UpdatedCarPricePrediction>(
    AppResources.CarsResultsLayouts.streamingsearch_car_results_listitem_priceprediction_updated,
    UpdatedCarPricePrediction::class.java,
    { PricePredictionViewHolder(it, dispatcher, isAlertAvailable, lifecycleOwner) }
)
