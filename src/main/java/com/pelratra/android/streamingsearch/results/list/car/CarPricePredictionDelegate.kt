/*
 * Registers a recycler-view item definition that binds CarPricePrediction items to the
 * price-prediction list layout and builds each row with CarSearchResultRowModel.
 */
package com.pelratra.android.streamingsearch.results.list.car

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.pelratra.android.AppResources
import com.pelratra.android.core.ui.tooling.widget.recyclerview.AdapterItemDefinition
import com.pelratra.android.search.cars.priceprediction.CarPricePrediction
import com.pelratra.android.search.common.inlinepricealertbanner.InlinePriceAlertAction
import dispatch.PriceAlertEventListener

/**
 * The class never uses the dispatcher, alert-availability LiveData or lifecycle owner itself; it
 * passes them to each row model that the factory lambda creates.
 */
internal class CarPricePredictionDelegate(
    private val dispatcher: PriceAlertEventListener<InlinePriceAlertAction>,
    private val isAlertAvailable: LiveData<Boolean>,
    private val lifecycleOwner: LifecycleOwner
) : AdapterItemDefinition<CarPricePrediction>(
    AppResources.CarsResultsLayouts.streamingsearch_car_results_listitem_priceprediction,
    CarPricePrediction::class.java,
    { CarSearchResultRowModel(it, dispatcher, isAlertAvailable, lifecycleOwner) }
)
