/*
 * Registers the car sharing banner as a list item type: CarSharingData items use the banner layout
 * and are bound by a CarSharingViewHolder that receives the click callback.
 */
package com.pelratra.android.streamingsearch.results.list.car

import android.view.View
import com.pelratra.android.AppResources
import com.pelratra.android.core.ui.tooling.widget.recyclerview.AdapterItemDefinition
import com.pelratra.android.search.cars.streamingsearch.CarSharingData

class CarSharingBannerItem(private val callback: () -> Unit) : AdapterItemDefinition<CarSharingData>(
    AppResources.CarsResultsLayouts.streamingsearch_cars_result_listitem_car_sharing_banner,
    CarSharingData::class.java,
    { itemView: View -> CarSharingViewHolder(itemView, callback) },
)
